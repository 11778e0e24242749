package com.free.musicplayer.eyepod.model;

/**
 * One row of a fixed menu: its title, whether it is highlighted and what it opens.
 */
public class MenuItem {
    public String title;
    /**
     * Set and cleared by MenuDataSource.selectItem.
     */
    public boolean selected;
    public MenuType value;

    public MenuItem(String title, boolean selected, MenuType value) {
        this.title = title;
        this.selected = selected;
        this.value = value;
    }

    /**
     * MainActivity maps rows to list modes through its LIST_MODES, not through this declaration
     * order.
     */
    public enum MenuType {
        Artists, Albums, Coverflow, Songs, Playlist, Genres, ShuffleSongs, Settings, NowPlaying,
        Repeat, Shuffle, About
    }
}
