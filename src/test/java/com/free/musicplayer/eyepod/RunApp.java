/*
 * Runs the app by hand rather than asserting anything. It reads a library file, leaves the intro
 * with the back key if one is started, applies comma-separated button presses while printing the
 * screen after each, and saves the final screen as a PNG. Native graphics mode lets Robolectric
 * draw real pixels for that image.
 */
package com.free.musicplayer.eyepod;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.free.musicplayer.eyepod.intro.BDIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would, on the library that -Dlibrary names, presses the buttons that
 * -Dpress lists, prints what the screen shows after each press and draws it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        // Read as UTF-8 from the library system property, defaulting to stubs/library.tsv.
        String library = new String(Files.readAllBytes(Paths.get(System.getProperty("library", "stubs/library.tsv"))), "UTF-8");
        AppHost app = new AppHost(library, true);
        Intent intro = shadowOf(app.activity).getNextStartedActivity();
        // Null when no activity was started, as on a run where the intro is not due.
        if (intro != null && intro.getComponent().getClassName().equals(BDIntroActivity.class.getName())) {
            Activity introActivity = Robolectric.buildActivity(BDIntroActivity.class, intro).setup().get();
            AppHost.idle();
            System.out.println("[intro] " + AppHost.texts(introActivity.getWindow().getDecorView()));
            introActivity.onBackPressed();
            AppHost.idle();
        }
        System.out.println("[start] " + app.screen());
        // An unset property splits into one empty string, which the isEmpty check skips, so no
        // press is made.
        for (String button : System.getProperty("press", "").split(",")) {
            if (!button.isEmpty()) {
                app.press(button);
                System.out.println("[" + button + "] " + app.screen());
            }
        }
        // Throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            app.draw().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
