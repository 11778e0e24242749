/*
 * Supplies the intro's welcome page. a() creates one StaticIntroFragment on the first call and
 * reuses it afterwards. b() and c() both give the primary color, d() returns true and e() returns
 * false.
 */
package com.free.musicplayer.eyepod.intro;

import android.support.v4.app.Fragment;

import com.free.musicplayer.eyepod.R;
import com.heinrichreimersoftware.materialintro.b.c_2;

public class WelcomeSlide implements c_2 {
    Fragment fragment;

    @Override
    public Fragment a() {
        // Cached so that repeated calls return the same fragment.
        if (fragment == null) {
            fragment = new StaticIntroFragment();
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
        return true;
    }

    @Override
    public boolean e() {
        return false;
    }
}
