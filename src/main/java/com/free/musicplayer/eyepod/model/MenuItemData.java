package com.free.musicplayer.eyepod.model;

/**
 * What a screen reports as selected: its type, menu level, value and position in a list.
 */
public class MenuItemData {
    /**
     * MainActivity.select reads value by this type: 1 and 6 a MenuType, 2, 3, 5 and 7 a name, 4 a
     * track list.
     */
    private int type;
    private int level;
    private Object value;
    /**
     * Indexes into the list value when type is 4.
     */
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
