package com.free.musicplayer.eyepod.model;

/**
 * An album of the library with the URI of its cover art.
 */
public class Album {
    private String name;
    private String artUri;

    /**
     * Neither value is checked; artUri may be null.
     */
    public Album(String name, String artUri) {
        this.name = name;
        this.artUri = artUri;
    }

    public String getName() {
        return name;
    }

    public String getArtUri() {
        return artUri;
    }
}
