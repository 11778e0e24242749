/*
 * Holds a theme's text and highlight colours as the int values given to the constructor, returned
 * unchanged.
 */
package com.free.musicplayer.eyepod.theme;

/**
 * The text and highlight colours of a theme.
 */
public class ThemeColors {
    private int textColor;
    private int highlightColor;

    public ThemeColors(int textColor, int highlightColor) {
        this.textColor = textColor;
        this.highlightColor = highlightColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }
}
