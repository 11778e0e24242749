/*
 * Declares one no-argument refresh method for implementers to provide.
 */
package com.free.musicplayer.eyepod.callback;

public interface Refreshable {
    void refresh();
}
