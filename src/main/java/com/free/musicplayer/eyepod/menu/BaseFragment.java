package com.free.musicplayer.eyepod.menu;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A screen split into a left and a right menu panel.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Subclasses return the view of each panel of their layout.
     */
    public abstract View getLeftMenuPanel();

    public abstract View getRightMenuPanel();
}
