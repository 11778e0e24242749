/*
 * Reads the device's audio library from MediaStore once, in the constructor of a single shared
 * instance, and then answers the browsing screens from memory. Songs are read first and indexed by
 * id; genre and playlist member queries then look tracks up in that index, setting each member's
 * genre and keeping each playlist's members in query order. getList and getSongs share one mode
 * numbering: 0 artists, 1 songs, 2 albums, 3 genres, 4 playlists. Artist, album and genre lists
 * are derived from the songs, and album art is a content URI built from an album id.
 */
package com.free.musicplayer.eyepod.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * The device's music library, read once from MediaStore: the songs with their genre, and the
 * playlists. An absent or empty library gives empty lists.
 */
public class AlbumArtResolver {
    /**
     * Set on the first getInstance call and kept for the process, so the library is not read
     * again.
     */
    private static AlbumArtResolver instance;
    /**
     * All songs in the order the media query returned them; getList(1) hands out this same list.
     */
    private ArrayList<Track> songs = new ArrayList<>();
    /**
     * Maps each playlist name to its member tracks, keeping the order in which the playlists were
     * read.
     */
    private LinkedHashMap<String, ArrayList<Track>> playlists = new LinkedHashMap<>();

    private AlbumArtResolver(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Members arrive as audio ids; this index lets them reuse the Track objects in songs, so a
        // genre set below shows in every list that holds the track.
        HashMap<Long, Track> byId = new HashMap<>();
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA}, null, null, null);
        // A null cursor leaves songs and the index empty, so no genre gains members and any
        // playlists read have empty lists.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The column indexes follow the order of the projection above.
                Track track = new Track(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getLong(4), cursor.getLong(5), cursor.getString(6));
                songs.add(track);
                byId.put(track.getId(), track);
            }
            cursor.close();
        }
        // A track in several genres keeps the name of the last genre read.
        for (Map.Entry<Long, String> genre : names(resolver, MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI).entrySet()) {
            for (Track track : members(resolver, MediaStore.Audio.Genres.Members.getContentUri("external", genre.getKey()), byId)) {
                track.setGenre(genre.getValue());
            }
        }
        // Two playlists with the same name share one key, and the later one's members replace the
        // earlier's.
        for (Map.Entry<Long, String> playlist : names(resolver, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI).entrySet()) {
            playlists.put(playlist.getValue(), members(resolver,
                    MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.getKey()), byId));
        }
    }

    /** The context is used only on the first call, which reads the library. */
    public static AlbumArtResolver getInstance(Context context) {
        if (instance == null) {
            // Only the application context is used, so the instance does not hold the calling
            // activity.
            instance = new AlbumArtResolver(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Maps each row's id to its name in query order; used for both genres and playlists.
     */
    private static LinkedHashMap<Long, String> names(ContentResolver resolver, Uri uri) {
        LinkedHashMap<Long, String> names = new LinkedHashMap<>();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Genres._ID,
                MediaStore.Audio.Genres.NAME}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.put(cursor.getLong(0), cursor.getString(1));
            }
            cursor.close();
        }
        return names;
    }

    private static ArrayList<Track> members(ContentResolver resolver, Uri uri, HashMap<Long, Track> byId) {
        ArrayList<Track> members = new ArrayList<>();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Genres.Members.AUDIO_ID}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Audio ids with no song in the index are skipped.
                if (byId.containsKey(cursor.getLong(0))) {
                    members.add(byId.get(cursor.getLong(0)));
                }
            }
            cursor.close();
        }
        return members;
    }

    /**
     * Mode 0 gives the artist, 2 the album and any other mode the genre.
     */
    private static String field(Track track, int mode) {
        return mode == 0 ? track.getArtist() : mode == 2 ? track.getAlbum() : track.getGenre();
    }

    /**
     * The rows of an ItemListAdapter mode: 0 artists, 1 songs, 2 albums, 3 genres, 4 playlists.
     */
    public ArrayList getList(int mode) {
        if (mode == 1) {
            return songs;
        }
        if (mode == 4) {
            return new ArrayList<>(playlists.keySet());
        }
        // Names go through a TreeSet, so they are unique, in String order and without nulls;
        // albums Sunrise, After Dark, Sunrise give After Dark, Sunrise.
        TreeSet<String> names = new TreeSet<>();
        for (Track track : songs) {
            if (field(track, mode) != null) {
                names.add(field(track, mode));
            }
        }
        return new ArrayList<>(names);
    }

    /** The songs of one artist (mode 0), album (2), genre (3) or playlist (4). */
    public ArrayList<Track> getSongs(int mode, String name) {
        // An unknown playlist name gives null rather than an empty list.
        if (mode == 4) {
            return playlists.get(name);
        }
        ArrayList<Track> result = new ArrayList<>();
        for (Track track : songs) {
            // name is the receiver of equals, so it must not be null; a track whose field is null
            // simply does not match.
            if (name.equals(field(track, mode))) {
                result.add(track);
            }
        }
        return result;
    }

    public ArrayList<Album> getAlbums() {
        ArrayList<Album> albums = new ArrayList<>();
        for (Object name : getList(2)) {
            albums.add(new Album((String) name, getAlbumArt((String) name)));
        }
        return albums;
    }

    /** One art URI an album, in album order. */
    public ArrayList<String> getAlbumArtList() {
        ArrayList<String> art = new ArrayList<>();
        for (Album album : getAlbums()) {
            art.add(album.getArtUri());
        }
        return art;
    }

    public String getAlbumArt(String album) {
        for (Track track : songs) {
            // The first song of the album decides the art, so two albums sharing a name get the
            // first one's id.
            if (album.equals(track.getAlbum())) {
                return resolve(track.getAlbumId());
            }
        }
        return null;
    }

    public String resolve(long albumId) {
        // The id becomes the last path segment of the album art content URI, so id 12 makes the
        // URI end in /12.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId).toString();
    }

    /** A shuffled copy; the given list is left as it is. */
    public ArrayList shuffleList(ArrayList list) {
        ArrayList copy = new ArrayList(list);
        Collections.shuffle(copy);
        return copy;
    }
}
