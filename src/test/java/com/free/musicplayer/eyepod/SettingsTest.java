/*
 * Tests the Settings screen, reached with seven downs and select, whose rows read as title and
 * value pairs.
 */
package com.free.musicplayer.eyepod;

import com.free.musicplayer.eyepod.callback.PageNavigator;
import com.free.musicplayer.eyepod.menu.AboutFragment;
import com.free.musicplayer.eyepod.model.MenuItem;
import com.free.musicplayer.eyepod.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static Object shown(AppHost app) {
        return app.activity.getSupportFragmentManager().findFragmentById(R.id.screen);
    }

    @Test
    public void repeatAndShuffleChangeTheStoredModeTheServiceAndTheSubtitle() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        // Settings is the eighth main-menu item.
        app.press("down", "down", "down", "down", "down", "down", "down", "select");
        assertEquals(Arrays.asList("Repeat", "All", "Shuffle", "Off", "About"), app.screen());
        app.press("select");
        assertEquals(Arrays.asList("Repeat", "One", "Shuffle", "Off", "About"), app.screen());
        // Each select on Repeat cycles the stored mode and pushes it to the service, read here by
        // reflection: 564 after one press. Three presses return to All, stored as 563.
        assertEquals(564, (int) ReflectionHelpers.getField(app.service.get(), "repeatMode"));
        app.press("select", "select");
        assertEquals(563, AppSettings.getInstance(null).getRepeatMode());
        // Up on the first row leaves the selection there, so the following down reaches Shuffle
        // rather than wrapping.
        app.press("up", "down", "select");
        assertEquals(Arrays.asList("Repeat", "All", "Shuffle", "On", "About"), app.screen());
        assertTrue(ReflectionHelpers.<Boolean>getField(app.service.get(), "shuffleEnabled"));
        // Downs past About, the last row, keep it selected.
        app.press("down", "down", "down");
        assertEquals(MenuItem.MenuType.About, ((PageNavigator) shown(app)).getSelection().getValue());
        app.press("select");
        assertTrue(shown(app) instanceof AboutFragment);
    }
}
