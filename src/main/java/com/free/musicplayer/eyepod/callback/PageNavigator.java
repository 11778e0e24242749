package com.free.musicplayer.eyepod.callback;

import com.free.musicplayer.eyepod.model.MenuItemData;

/**
 * Contract for screens moved one step at a time by external controls.
 */
public interface PageNavigator {
    /**
     * The page will be scrolling up by 1
     */
    void scrollPrevious();

    /**
     * The page will be scrolling down by 1
     */
    void scrollNext();

    /**
     * Returns the currently selected item.
     */
    MenuItemData getSelection();
}
