/*
 * Tests the first-start intro under Robolectric. Each test builds the main screen on the shared
 * test library with the intro flag argument set, expects it to ask for BDIntroActivity, and builds
 * that activity from the captured intent. Slides are walked with the Back and Next controls, found
 * by their text. Leaving the intro must clear AppSettings' show-intro flag.
 */
package com.free.musicplayer.eyepod;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.free.musicplayer.eyepod.intro.BDIntroActivity;
import com.free.musicplayer.eyepod.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    /**
     * Depth-first search for the first Button whose text equals word exactly, checking each view
     * before its children. It returns null when nothing matches, so a following isShown call
     * throws a NullPointerException rather than failing an assertion.
     */
    private static Button button(View view, String word) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
            return (Button) view;
        }
        // The instanceof test sits in the loop condition, so a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static BDIntroActivity firstStart() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, true);
        // Robolectric records the startActivity call without launching anything; this pops that
        // intent so the intro can be built from it by hand.
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(BDIntroActivity.class.getName(), intent.getComponent().getClassName());
        BDIntroActivity intro = Robolectric.buildActivity(BDIntroActivity.class, intent).setup().get();
        AppHost.idle();
        return intro;
    }

    @Test
    public void theIntroStepsThroughItsSlidesAndSteppingBackFromTheLastClosesIt() throws Exception {
        BDIntroActivity intro = firstStart();
        View window = intro.getWindow().getDecorView();
        assertTrue(AppHost.texts(window).contains("Welcome to EyePod"));
        // The first slide hides Back and shows Next; the third and last slide hides Next.
        assertFalse(button(window, "Back").isShown());
        assertTrue(button(window, "Next").isShown());
        button(window, "Next").performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(window).contains("Scroll the wheel to move through the menus"));
        assertTrue(intro.findViewById(R.id.id_image_rotate).isShown());
        assertTrue(button(window, "Back").isShown());
        assertTrue(button(window, "Next").isShown());
        button(window, "Next").performClick();
        AppHost.idle();
        assertTrue(AppHost.texts(window).contains("Tap the centre button to select"));
        assertTrue(intro.findViewById(R.id.id_image_tap).isShown());
        assertFalse(button(window, "Next").isShown());
        // The flag stays set while the intro is open, and only leaving clears it.
        assertTrue(AppSettings.getInstance(null).shouldShowIntro());
        // Back on the last slide closes the intro rather than returning to the second slide.
        button(window, "Back").performClick();
        assertTrue(intro.isFinishing());
        assertFalse(AppSettings.getInstance(null).shouldShowIntro());
        // Once the flag is cleared, a fresh MainActivity must start no other activity.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void theIntroSurvivesBeingRecreatedOnItsAnimatedStep() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, true);
        org.robolectric.android.controller.ActivityController<BDIntroActivity> intro = Robolectric.buildActivity(
                BDIntroActivity.class, shadowOf(app.activity).getNextStartedActivity()).setup();
        AppHost.idle();
        // One Next press moves to the second slide, the one with the rotate image, before the
        // activity is recreated.
        button(intro.get().getWindow().getDecorView(), "Next").performClick();
        AppHost.idle();
        intro.recreate();
        AppHost.idle();
        assertTrue(AppHost.texts(intro.get().getWindow().getDecorView()).contains("Welcome to EyePod"));
    }

    @Test
    public void leavingByTheBackKeyRecordsTheIntroAsShown() throws Exception {
        BDIntroActivity intro = firstStart();
        // The back key on the first slide also closes the intro and clears the flag.
        intro.onBackPressed();
        assertTrue(intro.isFinishing());
        assertFalse(AppSettings.getInstance(null).shouldShowIntro());
    }
}
