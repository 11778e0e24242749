package com.free.musicplayer.eyepod.theme;

import android.content.Context;

import com.free.musicplayer.eyepod.R;

/**
 * The app's one theme, read from its colour resources.
 */
public class ThemeManager {
    private static ThemeManager instance;
    private ThemeColors colors;

    private ThemeManager(Context context) {
        // Read once; the context is not kept, and later resource changes are not seen.
        colors = new ThemeColors(context.getResources().getColor(R.color.theme_text),
                context.getResources().getColor(R.color.theme_highlight));
    }

    /** The context is used only on the first call. */
    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    /**
     * getTheme, getBaseTheme and getColors all return this same object.
     */
    public ThemeColors getTheme() {
        return colors;
    }

    public ThemeColors getBaseTheme() {
        return colors;
    }

    public ThemeColors getColors() {
        return colors;
    }
}
