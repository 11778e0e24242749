/*
 * Supplies the intro's step-three page. a() builds an AnimatedIntroFragment set to step Three on
 * the first call and returns that same instance afterwards. b() and c() both give the primary
 * color, d() returns false and e() returns true.
 */
package com.free.musicplayer.eyepod.intro;

import android.support.v4.app.Fragment;

import com.free.musicplayer.eyepod.R;
import com.heinrichreimersoftware.materialintro.b.c_2;

public class StepThreeSlide implements c_2 {
    Fragment fragment;

    @Override
    public Fragment a() {
        // Cached so that repeated calls do not create a fresh fragment each time.
        if (fragment == null) {
            fragment = new AnimatedIntroFragment().setStep(AnimatedIntroFragment.IntroStep.Three);
        }
        return fragment;
    }

    @Override
    public int b() {
        return R.color.colorPrimary;
    }

    @Override
    public int c() {
        return R.color.colorPrimary;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return true;
    }
}
