package com.free.musicplayer.eyepod;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.musicplayer.eyepod.service.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import host.MediaLibraryProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the app as a device would: the media library stand-in, playable audio for its songs, the
 * bound PlayerService and the started MainActivity.
 */
public class AppHost {
    public final ServiceController<PlayerService> service;
    public final MainActivity activity;
    public final android.os.IBinder binder;

    /** Starts the app on a library text, with the intro already shown unless asked for. */
    public AppHost(String library, boolean intro) throws Exception {
        this(library, intro, true);
    }

    /** Starts the app; unless bound, PlayerService waits for the test to connect it. */
    public AppHost(String library, boolean intro, boolean bound) throws Exception {
        // Each named class must hold a static field called instance. Clearing them makes this
        // test's settings and library load anew instead of the previous test's.
        for (String name : new String[]{"util.AppSettings", "util.ResourceStrings", "theme.ThemeManager",
                "model.AlbumArtResolver", "util.PlayerProxy", "adapter.MenuManager", "util.MediaNotification",
                "util.VolumeController"}) {
            java.lang.reflect.Field field = Class.forName("com.free.musicplayer.eyepod." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // Picasso's static singleton is cleared too, so it is built again for this test's
        // application.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.squareup.picasso.Picasso.class, "singleton", null);
        Application app = RuntimeEnvironment.getApplication();
        // Must follow the reset and precede the activity, whose onCreate checks shouldShowIntro.
        if (!intro) {
            com.free.musicplayer.eyepod.util.AppSettings.getInstance(app).markIntroShown();
        }
        SessionMetadataHost.metadata = null;
        MediaLibraryProvider.clear();
        // Each line is title, artist, album, genre, duration in ms and path, tab-separated, as the
        // tests write it.
        MediaLibraryProvider.load(library);
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        for (String[] song : MediaLibraryProvider.songs()) {
            // ShadowMediaPlayer plays only data sources it has MediaInfo for; here each gets its
            // duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[5]),
                    new ShadowMediaPlayer.MediaInfo(Integer.parseInt(song[4]), 0));
        }
        // create must run before mediaPlayer reads the service's field.
        service = Robolectric.buildService(PlayerService.class).create();
        // A device ignores a call made in the wrong state and reports an error instead.
        shadowOf(mediaPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // This one binder is what bindService delivers, and what a test uses to connect an unbound
        // host.
        binder = service.get().onBind(new Intent(app, PlayerService.class));
        if (bound) {
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class), binder);
        }
        // setup takes the activity through create, start and resume before the first idle.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    public static void idle() {
        // Runs everything due within the next 500 ms, then whatever that work posted.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** Idles until the condition holds, as the image loader's threads finish their work. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // At most 300 rounds of 10 ms, about 3 s; it returns without failing, so callers assert
        // the condition afterwards.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Presses the wheel buttons named, as menu, previous, play, next, up, down or select. */
    public void press(String... buttons) {
        for (String button : buttons) {
            // The id comes by name, e.g. "select" finds R.id.button_select.
            activity.findViewById(activity.getResources().getIdentifier("button_" + button, "id",
                    activity.getPackageName())).performClick();
            idle();
            // Drawing runs the scroll animations, whose posted work the next idle carries out.
            draw();
            idle();
        }
    }

    /** The texts that the screen shows, buttons left out. */
    public static List<String> texts(View view) {
        ArrayList<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView && !(view instanceof android.widget.Button) && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** Draws the window as a device's frame does, which also runs the views' scroll animations. */
    public android.graphics.Bitmap draw() {
        View window = activity.getWindow().getDecorView();
        // The window must already have a size, since createBitmap rejects a width or height of 0.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    public android.media.MediaPlayer mediaPlayer() {
        // Read by reflection from the service's private field.
        return org.robolectric.util.ReflectionHelpers.getField(service.get(), "mediaPlayer");
    }

    public List<String> screen() {
        return texts(activity.findViewById(R.id.screen));
    }
}
