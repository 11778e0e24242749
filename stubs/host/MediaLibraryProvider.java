// Stands in for the device's media store (the "media" content provider), which Robolectric lacks. It
// answers the audio queries that the app makes (songs, genres, playlists and their members) from a
// tab-separated library, one song a line: title, artist, album, genre, duration in ms, path, and the
// playlists it is on, comma-separated. A host registers it under the authority "media".
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaLibraryProvider extends ContentProvider {
    private static final ArrayList<String[]> songs = new ArrayList<>();

    /** Adds the songs of a library text. */
    public static void load(String library) {
        for (String line : library.split("\n")) {
            if (!line.trim().isEmpty()) {
                songs.add(Arrays.copyOf(line.split("\t"), 7));
            }
        }
    }

    public static void clear() {
        songs.clear();
    }

    /** The songs, each its columns, for the host's audio. */
    public static List<String[]> songs() {
        return songs;
    }

    private static boolean in(String[] song, int column, String name) {
        return song[column] != null && Arrays.asList(song[column].split(",")).contains(name);
    }

    private static ArrayList<String> names(int column) {
        ArrayList<String> names = new ArrayList<>();
        for (String[] song : songs) {
            for (String name : song[column] == null ? new String[0] : song[column].split(",")) {
                if (!name.isEmpty() && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Selection, its arguments and the sort order are ignored here, unlike the device's media
     * store, which filters and orders rows by them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (!Arrays.asList("media", "genres", "playlists").contains(path.get(2))) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        int column = path.get(2).equals("genres") ? 3 : 6;
        if (path.get(2).equals("media")) {
            ArrayList<String> albums = names(2);
            for (int i = 0; i < songs.size(); i++) {
                String[] song = songs.get(i);
                cursor.newRow().add("_id", i + 1).add("title", song[0]).add("artist", song[1])
                        .add("album", song[2]).add("album_id", albums.indexOf(song[2]) + 1)
                        .add("duration", Long.parseLong(song[4])).add("_data", song[5]);
            }
        } else if (path.size() == 3) {
            ArrayList<String> names = names(column);
            for (int i = 0; i < names.size(); i++) {
                cursor.newRow().add("_id", i + 1).add("name", names.get(i));
            }
        } else {
            String name = names(column).get(Integer.parseInt(path.get(3)) - 1);
            for (int i = 0; i < songs.size(); i++) {
                if (in(songs.get(i), column, name)) {
                    cursor.newRow().add("audio_id", i + 1);
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
