/*
 * Builds fixed paths under the external storage root for the data directory and the playlist file
 * inside it. Both share the same prefix.
 */
package com.free.musicplayer.eyepod.util;

import android.os.Environment;

public class StoragePaths {
    public static String getPlaylistPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/data/data/com.sun.musicplayer/playlistobject";
    }
    
    public static String getDataDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + "/data/data/com.sun.musicplayer/";
    }
}
