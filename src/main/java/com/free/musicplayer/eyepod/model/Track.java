/*
 * Holds one library song and carries it across processes as a Parcelable. writeToParcel writes the
 * seven constructor fields in constructor order and the genre last. The Parcel constructor reads
 * them back in that same order, so the two must change together.
 */
package com.free.musicplayer.eyepod.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the device's library, as the player service receives it.
 */
public class Track implements Parcelable {
    private long id;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    /**
     * Null until AlbumArtResolver assigns it from a genre membership.
     */
    private String genre;
    private long duration;
    private String path;

    public Track(long id, String title, String artist, String album, long albumId, long duration, String path) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.duration = duration;
        this.path = path;
    }

    protected Track(Parcel in) {
        // Java evaluates the arguments left to right, so the reads run in the written order; the
        // genre comes after them because the constructor does not take it.
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readLong(),
                in.readLong(), in.readString());
        genre = in.readString();
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeLong(albumId);
        dest.writeLong(duration);
        dest.writeString(path);
        dest.writeString(genre);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }
}
