/*
 * Tests playback by pressing AppHost's buttons on StartTest's four-song library, then checking
 * PlayerService through the activity's binder reference, the PlayerProxy and AlbumArtResolver
 * singletons, the shadowed MediaPlayer and the notification manager. The Songs list keeps the
 * library's row order: position 0 Morning Light, 1 Open Road, 2 Night Drive, 3 Slow River. Three
 * downs and select open Songs, six reach Shuffle Songs, and eight reach the item whose screen ends
 * with the now-playing panel. The repeat mode starts at All, which wraps from the last song to the
 * first.
 */
package com.free.musicplayer.eyepod;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.free.musicplayer.eyepod.model.AlbumArtResolver;
import com.free.musicplayer.eyepod.model.Track;
import com.free.musicplayer.eyepod.service.PlayerService;
import com.free.musicplayer.eyepod.util.AppSettings;
import com.free.musicplayer.eyepod.util.PlayerProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Null-safe, so an empty queue gives a plain assertion failure rather than an exception.
     */
    private static String title(Track track) {
        return track == null ? null : track.getTitle();
    }

    /** Opens Songs and selects the song at the position. */
    private static AppHost playSong(int position) throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        app.press("down", "down", "down", "select");
        for (int i = 0; i < position; i++) {
            app.press("down");
        }
        app.press("select");
        return app;
    }

    @Test
    public void selectOnASongPlaysItWithItsListAsTheQueue() throws Exception {
        AppHost app = playSong(1);
        assertEquals("Open Road", title(app.activity.playerService.getCurrentTrack()));
        // assertSame: with shuffle off the service takes the list object itself as its queue, not
        // a copy.
        assertSame(AlbumArtResolver.getInstance(null).getList(1), app.activity.playerService.getPlaylist());
        assertTrue(app.activity.playerService.isPlaying());
    }

    @Test
    public void withShuffleOnTheQueueIsAShuffledCopy() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        AppSettings.getInstance(null).toggleShuffle();
        app.press("down", "down", "down", "select", "down", "select");
        List queue = app.activity.playerService.getPlaylist();
        ArrayList songs = AlbumArtResolver.getInstance(null).getList(1);
        assertNotSame(songs, queue);
        assertTrue(queue.containsAll(songs) && queue.size() == songs.size());
        // The service plays whatever the shuffle put at the selected position 1, so the test does
        // not require Open Road.
        assertSame(queue.get(1), app.activity.playerService.getCurrentTrack());
    }

    @Test
    public void shuffleSongsPlaysTheWholeLibraryFromTheFirstOfTheShuffledList() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        app.press("down", "down", "down", "down", "down", "down", "select");
        List queue = app.activity.playerService.getPlaylist();
        // Four is every song in the library, not only those in the list at index 1.
        assertTrue(queue.containsAll(AlbumArtResolver.getInstance(null).getList(1)) && queue.size() == 4);
        assertSame(queue.get(0), app.activity.playerService.getCurrentTrack());
        assertTrue(app.activity.playerService.isPlaying());
    }

    @Test
    public void playNextAndPreviousButtonsDriveTheService() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        // Play with nothing queued must not start playback.
        app.press("play");
        assertFalse(app.activity.playerService.isPlaying());
        app.press("down", "down", "down", "select", "select");
        // Previous on the first song stays on Morning Light, while three nexts from Open Road
        // (1→2→3→0) wrap to it under repeat All.
        app.press("previous");
        assertEquals("Morning Light", title(app.activity.playerService.getCurrentTrack()));
        app.press("next");
        assertEquals("Open Road", title(app.activity.playerService.getCurrentTrack()));
        app.press("play");
        assertFalse(app.activity.playerService.isPlaying());
        app.press("play");
        assertTrue(app.activity.playerService.isPlaying());
        app.press("next", "next", "next");
        assertEquals("Morning Light", title(app.activity.playerService.getCurrentTrack()));
    }

    @Test
    public void callsMadeBeforeTheServiceIsBoundRunOnceItBinds() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false, false);
        app.press("down", "down", "down", "select", "down", "down", "select", "next");
        // With the host built this way the service is not yet bound, so every press above runs
        // before playerService exists.
        assertNull(app.activity.playerService);
        // The test delivers onServiceConnected itself on the first bound connection. Afterwards
        // Night Drive must be current, so the earlier next press does not move past the selected
        // song.
        shadowOf(app.activity.getApplication()).getBoundServiceConnections().get(0)
                .onServiceConnected(new ComponentName(app.activity, PlayerService.class), app.binder);
        AppHost.idle();
        assertEquals("Night Drive", title(app.activity.playerService.getCurrentTrack()));
        assertTrue(app.activity.playerService.isPlaying());
    }

    /** Moves the repeat mode on as Settings does, unless told not to, then ends the playing song. */
    private static void endSong(AppHost app, boolean nextMode) {
        if (nextMode) {
            AppSettings.getInstance(null).cycleRepeatMode();
            PlayerProxy.getInstance(null).pushModes();
        }
        // Simulates the end of the current song, which hands control to the service's completion
        // handling.
        shadowOf(app.mediaPlayer()).invokeCompletionListener();
        AppHost.idle();
    }

    @Test
    public void whenASongEndsTheRepeatModeDecidesWhatPlays() throws Exception {
        AppHost app = playSong(3);
        // Repeat All: Slow River, the last song, ends and playback wraps to Morning Light.
        endSong(app, false);
        assertEquals("Morning Light", title(app.activity.playerService.getCurrentTrack()));
        app.press("previous");
        // One cycle from All gives One, so Morning Light plays again.
        endSong(app, true);
        assertEquals("Morning Light", title(app.activity.playerService.getCurrentTrack()));
        assertTrue(app.activity.playerService.isPlaying());
        // The mode after One moves on to Open Road. Two nexts then reach Slow River, whose end in
        // that mode leaves it current and stopped.
        endSong(app, true);
        assertEquals("Open Road", title(app.activity.playerService.getCurrentTrack()));
        app.press("next", "next");
        endSong(app, false);
        assertEquals("Slow River", title(app.activity.playerService.getCurrentTrack()));
        assertFalse(app.activity.playerService.isPlaying());
    }

    @Test
    public void audioFocusPausesOnLossDucksAndResumesOnGain() throws Exception {
        AppHost app = playSong(0);
        AudioManager.OnAudioFocusChangeListener service = app.service.get();
        // Ducking keeps playing at 0.3 volume; gain restores 1.0. After a full loss pauses, a gain
        // still resumes playback.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(app.mediaPlayer().isPlaying());
        assertEquals(0.3f, shadowOf(app.mediaPlayer()).getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(app.mediaPlayer()).getLeftVolume(), 0.001f);
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(app.mediaPlayer().isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(app.mediaPlayer().isPlaying());
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(app.mediaPlayer().isPlaying());
    }

    @Test
    public void aSongChangeRefreshesTheNowPlayingPanel() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        app.press("down", "down", "down", "down", "down", "down", "down", "down");
        List<String> screen = app.screen();
        assertEquals(Arrays.asList("Nobody", "Nothing playing"), screen.subList(screen.size() - 2, screen.size()));
        ArrayList songs = AlbumArtResolver.getInstance(null).getList(1);
        PlayerProxy.getInstance(null).setQueue(songs);
        PlayerProxy.getInstance(null).insertTrack((Track) songs.get(2), 2);
        AppHost.idle();
        screen = app.screen();
        assertEquals(Arrays.asList("Night Drive", "Ana Ray"), screen.subList(screen.size() - 2, screen.size()));
    }

    @Test
    public void theNotificationShowsTheSongAndItsActionsReachTheService() throws Exception {
        AppHost app = playSong(0);
        final NotificationManager manager = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // 20512 is the id the service posts its notification under; the test waits until it has
        // been posted.
        AppHost.idleUntil(() -> shadowOf(manager).getNotification(20512) != null);
        Notification notification = shadowOf(manager).getNotification(20512);
        assertEquals("Morning Light", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sunrise", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.getLargeIcon());
        assertEquals("[Previous, Pause, Next]", Arrays.asList(notification.actions[0].title,
                notification.actions[1].title, notification.actions[2].title).toString());
        Intent pause = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        // 97 is the pause command and 96 the play command. Each action's saved intent is fed
        // straight to onStartCommand, with distinct start ids 1, 2 and 3.
        assertEquals(97, pause.getIntExtra("CMD", -1));
        app.service.get().onStartCommand(pause, 0, 1);
        assertFalse(app.mediaPlayer().isPlaying());
        AppHost.idleUntil(() -> shadowOf(manager).getNotification(20512).actions[1].title.equals("Play"));
        notification = shadowOf(manager).getNotification(20512);
        assertEquals("Play", notification.actions[1].title.toString());
        assertEquals(96, shadowOf(notification.actions[1].actionIntent).getSavedIntent().getIntExtra("CMD", -1));
        app.service.get().onStartCommand(shadowOf(notification.actions[2].actionIntent).getSavedIntent(), 0, 2);
        assertEquals("Open Road", title(app.activity.playerService.getCurrentTrack()));
        app.service.get().onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 3);
        assertEquals("Morning Light", title(app.activity.playerService.getCurrentTrack()));
        // Destroying the service must remove the notification.
        app.service.destroy();
        assertNull(shadowOf(manager).getNotification(20512));
    }

    @Test
    public void theBrowserRootIsOnlyForThisAppAndTheBinderKnowsItsNeighbours() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        // An empty queue has no next track.
        assertNull(app.activity.playerService.getNextTrack());
        app.press("down", "down", "down", "select", "down", "select");
        assertNotNull(app.service.get().onGetRoot(app.activity.getPackageName(), 0, null));
        // Browse roots are refused to any package but the app's own.
        assertNull(app.service.get().onGetRoot("other.app", 0, null));
        assertEquals("Night Drive", title(app.activity.playerService.getNextTrack()));
        assertEquals("Morning Light", title(app.activity.playerService.getPreviousTrack()));
        app.press("next", "next");
        // Unlike the next button, getNextTrack does not wrap: at Slow River (3) it is null, and at
        // Morning Light (0) getPreviousTrack is null.
        assertNull(app.activity.playerService.getNextTrack());
        app.press("previous", "previous", "previous");
        assertNull(app.activity.playerService.getPreviousTrack());
    }

    @Test
    public void seekingMovesToAShareOfTheSong() throws Exception {
        AppHost app = playSong(0);
        PlayerProxy proxy = PlayerProxy.getInstance(null);
        proxy.seekToPercent(50);
        AppHost.idle();
        assertEquals(201000, proxy.getDuration());
        // 50% of Morning Light's 201000 ms is 100500 ms, allowed to be off by 1000 ms.
        assertEquals(100500, proxy.getPosition(), 1000);
        proxy.setQueue(AlbumArtResolver.getInstance(null).getSongs(2, "Waters"));
        proxy.insertTrack(app.activity.playerService.getCurrentTrack(), 0);
        AppHost.idle();
        proxy.togglePlayPause();
        AppHost.idle();
        // After queueing the Waters songs with the current song at the front and toggling play,
        // the duration reads -1.
        assertEquals(-1, proxy.getDuration());
    }
}
