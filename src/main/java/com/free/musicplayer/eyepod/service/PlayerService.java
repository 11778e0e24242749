/*
 * Plays music in the background as a media browser service built around one MediaPlayer, a
 * playlist of Track objects and an index into that list. Clients drive it through the PlayerBinder
 * from onBind or through start intents carrying a CMD code, and both routes end in the same
 * private methods such as playNext, playPrevious and togglePlayPause. A track change resets and
 * prepares the player, broadcasts a song-changed intent to this package, and loads album art. The
 * album-art callbacks publish session metadata and the notification. onCompletion picks the next
 * step from repeatMode, and onAudioFocusChange pauses, ducks or resumes playback.
 */
package com.free.musicplayer.eyepod.service;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import com.free.musicplayer.eyepod.PlayerServiceAidl;
import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.model.AlbumArtResolver;
import com.free.musicplayer.eyepod.model.Track;
import com.free.musicplayer.eyepod.util.MediaNotification;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayerService extends MediaBrowserServiceCompat implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Created in onCreate and released in onDestroy. The load paths here call reset() before
     * setDataSource, because a source can only be set on an idle player.
     */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Position of currentSong in playlist, or -1 when an inserted track is not in it. Readers such
     * as getNextTrack index the playlist with it, so setCurrentIndex callers must keep it in
     * range.
     */
    private int currentIndex;
    private ArrayList<Track> playlist;
    private Track currentSong;
    /**
     * Set to 563 in onCreate, changed by setPlaybackOption and read by onCompletion.
     */
    private int repeatMode;
    private boolean shuffleEnabled;
    private MediaSessionCompat mediaSession;
    /** Picasso holds its targets weakly: this keeps the last one until it is called back. */
    private Target albumArtTarget;


    /**
     * Packs the track's artist (under the album-artist key), album, title and duration, plus the
     * given bitmap, into session metadata. The string keys are the values of the
     * MediaMetadataCompat key constants.
     */
    private MediaMetadataCompat buildMetadata(Track t, Bitmap albumArt) {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString("android.media.metadata.ALBUM_ARTIST", t.getArtist());
        builder.putString("android.media.metadata.ALBUM", t.getAlbum());
        builder.putString("android.media.metadata.TITLE", t.getTitle());
        builder.putLong("android.media.metadata.DURATION", t.getDuration());
        builder.putBitmap("android.media.metadata.ART", albumArt);
        return builder.build();
    }

    /**
     * Creates a session that handles media buttons and transport controls, and routes media-button
     * broadcasts to MediaButtonReceiver through a PendingIntent. It then hands the session token
     * to the browser service, which needs it before clients connect.
     */
    private void initMediaSession() {
        ComponentName mediaButtonReceiver = new ComponentName(getApplicationContext(), MediaButtonReceiver.class);
        mediaSession = new MediaSessionCompat(getApplicationContext(), "PrdPlayer", mediaButtonReceiver, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        Intent buttonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonIntent.setClass(this, MediaButtonReceiver.class);
        PendingIntent buttonReceiverIntent = PendingIntent.getBroadcast(this, 0, buttonIntent, 0);
        mediaSession.setMediaButtonReceiver(buttonReceiverIntent);
        setSessionToken(mediaSession.getSessionToken());
    }

    /**
     * Converts a percentage from 0 to 100 into milliseconds of the loaded track; for example, 25
     * on a 240000 ms track seeks to 60000.
     */
    private void seekToPercent(int progress) {
        if (progress != -1) {
            float percent = (float) progress / 100f;
            int seekTo = (int) (mediaPlayer.getDuration() * percent);
            mediaPlayer.seekTo(seekTo);
        }
    }

    /**
     * Loads the album art at RGB_565 and publishes fresh metadata and the notification whether
     * loading succeeds or fails. A null track does nothing.
     */
    private void loadAlbumArt(final Track track) {
        if (track != null) {
            Picasso.with(getApplicationContext())
                    .load(AlbumArtResolver.getInstance(getApplicationContext()).resolve(track.getAlbumId()))
                    .config(Bitmap.Config.RGB_565)
                    .error(R.drawable.album)
                    .into(albumArtTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            MediaMetadataCompat metadata = buildMetadata(track, bitmap);
                            mediaSession.setMetadata(metadata);
                            MediaNotification.getInstance(getApplicationContext()).show(PlayerService.this, mediaSession);
                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            // On failure the bundled album drawable is decoded, so the metadata
                            // still carries a bitmap.
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.album, options);
                            MediaMetadataCompat metadata = buildMetadata(track, bitmap);
                            mediaSession.setMetadata(metadata);
                            MediaNotification.getInstance(getApplicationContext()).show(PlayerService.this, mediaSession);
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {

                        }
                    });
        }
    }

    /**
     * Advances one index and loads that track, wrapping to the first track after the last one.
     * With 3 tracks, index 1 goes to 2 and index 2 goes to 0. With no playlist or an empty one it
     * returns at once and leaves the session inactive.
     */
    private void playNext() {
        mediaSession.setActive(false);
        if (playlist == null || currentIndex >= playlist.size() - 1) {
            if (playlist == null || playlist.size() == 0 || currentIndex < playlist.size() - 1) {
                return;
            }
            // past the last track: wrap around to the first one
            currentIndex = -1;
        }
        currentIndex += 1;
        // stop then reset returns the player to idle so a new source can be set.
        mediaPlayer.stop();
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(playlist.get(currentIndex).getPath());
            // prepare() loads the track synchronously on the calling thread.
            mediaPlayer.prepare();
            currentSong = playlist.get(currentIndex);
            // setPackage limits the song-changed broadcast to this app's own package.
            final Intent playIntent = new Intent("sun.com.musicplayer.songchanged");
            playIntent.setPackage(getPackageName());
            sendBroadcast(playIntent);
        } catch (IOException e) {
            e.printStackTrace();
            com.b.a.a_2.a(e);
        }
        // Reactivated only after loading, so the session is inactive while the player switches
        // sources.
        mediaSession.setActive(true);
        loadAlbumArt(currentSong);

    }

    /**
     * Steps back one index and loads that track. Unlike playNext it does not wrap: at index 0 or
     * with no playlist nothing loads, and the session stays inactive because it was switched off
     * first.
     */
    private void playPrevious() {
        mediaSession.setActive(false);
        if (playlist != null && currentIndex > 0) {
            currentIndex -= 1;
            mediaPlayer.stop();
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(playlist.get(currentIndex).getPath());
                mediaPlayer.prepare();
                currentSong = playlist.get(currentIndex);
                final Intent playIntent = new Intent("sun.com.musicplayer.songchanged");
                playIntent.setPackage(getPackageName());
                sendBroadcast(playIntent);
            } catch (IOException e) {
                e.printStackTrace();
                com.b.a.a_2.a(e);
            }
            mediaSession.setActive(true);
            loadAlbumArt(playlist.get(currentIndex));
        }
    }

    /**
     * Switches between pause and start and sets the session active to match. Album art is reloaded
     * in both cases so the metadata and notification are published again.
     */
    private void togglePlayPause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaSession.setActive(false);
            loadAlbumArt(currentSong);
        } else {
            mediaPlayer.start();
            mediaSession.setActive(true);
            loadAlbumArt(currentSong);
        }
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Only this app's own package gets a root; any other client gets null, which refuses its
        // connection.
        if (TextUtils.equals(clientPackageName, getPackageName())) {
            return new BrowserRoot(getString(R.string.app_name), null);
        }
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Sends no children, so the browse tree is empty.
        result.sendResult(null);
    }

    /**
     * Audio-focus loss codes are negative and gain codes are positive. The default branch relies
     * on this to pause for any other kind of loss.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying())
                        mediaPlayer.start();
                    // Restores full volume after a duck to 0.3.
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                mediaPlayer.pause();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0.3f, 0.3f);
                }
                break;

            default:
                if (focusChange <= 0 && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new PlayerBinder, and every one of them works on this service's shared
        // fields.
        return new PlayerBinder();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // 564 repeats the current track, 565 stops after the last track, anything else wraps around
        if (repeatMode == 564) {
            // Repeat-one reloads the same track from its path.
            if (currentSong != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(currentSong.getPath());
                    mediaPlayer.prepare();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        } else if (repeatMode == 565) {
            // With mode 565 on the last index, the player is stopped and reset and stays idle.
            // With an empty or missing playlist nothing happens.
            if (playlist != null && playlist.size() > 0) {
                if (currentIndex < playlist.size() - 1) {
                    playNext();
                } else {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        } else {
            // Mode 563, the value set in onCreate, and any other value wrap through playNext.
            playNext();
        }
    }

    @Override
    public void onCreate() {
        // Sets wrap-around repeat and creates the player, with this service as its completion and
        // prepared listener. It then requests music audio focus and builds the media session.
        super.onCreate();
        a.a.a.a.c_2.a(this, new com.b.a.a_2());
        repeatMode = 563;
        shuffleEnabled = false;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once here, and later focus changes come back through
        // onAudioFocusChange.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        initMediaSession();
    }

    @Override
    public void onDestroy() {
        // Gives up audio focus, releases the session and cancels the notification before freeing
        // the player. An IllegalStateException from reset or release is ignored so that teardown
        // finishes.
        audioManager.abandonAudioFocus(this);
        mediaSession.setActive(false);
        mediaSession.release();
        MediaNotification.getInstance(getApplicationContext()).cancel();
        try {
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void onPrepared(MediaPlayer self) {
        // Starts the player that reports it is ready; none of the load paths here call start()
        // after prepare() themselves.
        self.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Maps the CMD extra: 96 and 97 both toggle play and pause, 98 plays next and 99 plays
        // previous. A missing extra gives -1, which does nothing.
        int commandCode = intent.getIntExtra("CMD", -1);
        switch (commandCode) {
            case 96:
                togglePlayPause();
                break;
            case 97:
                togglePlayPause();
                break;
            case 98:
                playNext();
                break;
            case 99:
                playPrevious();
                break;
        }
        // Asks the system to restart the service with the last intent if it is killed.
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);

    }

    /**
     * Methods that change playback post their work to the main looper, so they run in order on the
     * main thread. Setters and getters act at once on the calling thread.
     */
    class PlayerBinder extends PlayerServiceAidl.Stub {
        @Override
        public void setCurrentIndex(int index) {
            // Not range-checked; later reads use the value as an index into playlist.
            currentIndex = index;
        }

        @Override
        public void setPlaybackOption(int option, boolean shuffleMode) {
            // option becomes repeatMode, which onCompletion reads as 564, 565 or any other value.
            repeatMode = option;
            shuffleEnabled = shuffleMode;
        }

        @Override
        public void playTrack(final Track track) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // While a track is playing, a new track is not loaded. The session is still
                    // marked active and shows the track that is loaded.
                    if (track != null) {
                        if (!mediaPlayer.isPlaying()) {
                            try {
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(track.getPath());
                                mediaPlayer.prepare();
                                currentSong = track;
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                                com.b.a.a_2.a(e);
                            }
                        }
                    } else {
                        // A null track resumes whatever track is already loaded.
                        mediaPlayer.start();
                    }
                    // currentSong is the passed track once it has loaded, else the one still playing.
                    Track t = currentSong;
                    if (t != null) {
                        mediaSession.setActive(true);
                        loadAlbumArt(t);
                    }
                }
            });
        }

        @Override
        public void insertTrack(final Track track, int index) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // currentIndex becomes the track's position by equals, or -1 when the track is
                    // absent or there is no playlist. At -1, getNextTrack then returns entry 0.
                    if (playlist == null)
                        currentIndex = -1;
                    else
                        currentIndex = playlist.indexOf(track);
                    // A playing track is stopped and replaced here, whereas playTrack keeps a
                    // track that is playing.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    try {
                        mediaPlayer.setDataSource(track.getPath());
                        mediaPlayer.prepare();
                        currentSong = track;
                        final Intent playIntent = new Intent("sun.com.musicplayer.songchanged");
                        playIntent.setPackage(getPackageName());
                        sendBroadcast(playIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        com.b.a.a_2.a(e);
                    }
                    mediaSession.setActive(true);
                    loadAlbumArt(track);
                }
            });
        }

        @Override
        public void setPlaylist(List songs) {
            // The list must be an ArrayList, or this cast throws ClassCastException.
            playlist = (ArrayList<Track>) songs;
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        @Override
        public List getPlaylist() {
            return playlist;
        }

        @Override
        public void seekToPercent(final int percent) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A percentage from 0 to 100, or -1 for none.
                    PlayerService.this.seekToPercent(percent);
                }
            });
        }

        @Override
        public long getDuration() {
            // Returns the playing track's total length. When nothing is playing, it returns the
            // stored duration at currentIndex, or -1 if the playlist is empty or the current track
            // is not in it (currentIndex -1).
            return (mediaPlayer.isPlaying()) ?
                    mediaPlayer.getDuration() :
                    ((playlist != null && playlist.size() > 0 && currentIndex >= 0) ?
                            playlist.get(currentIndex).getDuration() :
                            -1);
        }

        @Override
        public long getPosition() {
            // Reports 0 while paused, not the position where playback stopped.
            return (mediaPlayer.isPlaying()) ? mediaPlayer.getCurrentPosition() : 0;
        }

        @Override
        public Track getCurrentTrack() {
            return currentSong;
        }

        @Override
        public Track getPreviousTrack() {
            // Returns the entry before currentIndex, or null at index 0 or with no playlist.
            return (currentIndex > 0 && playlist != null && playlist.size() != 0) ?
                    playlist.get(currentIndex - 1) :
                    null;
        }

        @Override
        public Track getNextTrack() {
            // Returns the entry after currentIndex, or null at the last index or with no playlist.
            return (playlist != null && currentIndex < playlist.size() - 1 && playlist.size() != 0) ?
                    playlist.get(currentIndex + 1) :
                    null;
        }

        @Override
        public void playNext() {
            // Posting to the main looper keeps this call in order with the other posted work.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PlayerService.this.playNext();
                }
            });

        }

        @Override
        public void playPrevious() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PlayerService.this.playPrevious();
                }
            });
        }

        @Override
        public void togglePause() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PlayerService.this.togglePlayPause();
                }
            });
        }
    }

}
