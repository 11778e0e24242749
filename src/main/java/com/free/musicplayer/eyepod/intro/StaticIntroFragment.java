/*
 * Supplies the intro's plain welcome page by inflating layout_intro_static without attaching it to
 * the container.
 */
package com.free.musicplayer.eyepod.intro;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.musicplayer.eyepod.R;

public class StaticIntroFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_intro_static, container, false);
    }
}
