/*
 * Shows the intro as a welcome slide followed by the step-two and step-three slides. It records
 * through AppSettings that the intro was shown on back, or when the c_2 callback gets slides 2
 * then 1.
 */
package com.free.musicplayer.eyepod.intro;

import android.os.Bundle;

import com.free.musicplayer.eyepod.util.AppSettings;
import com.heinrichreimersoftware.materialintro.a.a_2;
import com.heinrichreimersoftware.materialintro.a.c_2;

public class BDIntroActivity extends a_2 {
    @Override
    public void onBackPressed() {
        // Marked before super so the record is kept when back closes the intro.
        AppSettings.getInstance(getApplicationContext()).markIntroShown();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        b(false);
        super.onCreate(savedInstanceState);
        d(1);
        a(new WelcomeSlide());
        a(new StepTwoSlide());
        a(new StepThreeSlide());
        a(new c_2() {
            @Override
            public void a(int previousSlide, int newSlide) {
                // Only the pair 2 then 1 ends the intro; for example, 1 then 2 does nothing.
                if (previousSlide == 2 && newSlide == 1) {
                    AppSettings.getInstance(getApplicationContext()).markIntroShown();
                    finish();
                }
            }
        });
    }
}
