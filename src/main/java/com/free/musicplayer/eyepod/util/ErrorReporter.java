package com.free.musicplayer.eyepod.util;

/**
 * Calls to this method have no effect.
 */
public class ErrorReporter {
    public static void logError(Exception e) {
        // Intentionally does nothing
    }
}
