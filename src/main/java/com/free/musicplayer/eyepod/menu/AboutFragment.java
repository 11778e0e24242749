/*
 * Shows the about page in a scroll view and lets the page-navigation callbacks move it up or down
 * by a quarter of its height per step. The page has no selectable item, so getSelection reports a
 * marker item instead of content.
 */
package com.free.musicplayer.eyepod.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.callback.PageNavigator;
import com.free.musicplayer.eyepod.model.MenuItemData;

public class AboutFragment extends Fragment implements PageNavigator {

    private ScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_about, container, false);
        scrollView = (ScrollView) v.findViewById(R.id.id_scroll_view_about);
        return v;
    }

    @Override
    public void scrollPrevious() {
        // The null checks only guard calls made before the view exists; each press moves the page
        // by a quarter of its height.
        if (scrollView == null) {
            return;
        }
        scrollView.scrollBy(0, -scrollView.getHeight() / 4);
    }

    @Override
    public void scrollNext() {
        if (scrollView == null) {
            return;
        }
        scrollView.scrollBy(0, scrollView.getHeight() / 4);
    }

    @Override
    public MenuItemData getSelection() {
        // Returns a new item with type -1 and no value on every call. Type -1 is what this page
        // returns in place of a real choice.
        MenuItemData item = new MenuItemData();
        item.setType(-1);
        return item;
    }
}
