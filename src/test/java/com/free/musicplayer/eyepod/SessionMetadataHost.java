package com.free.musicplayer.eyepod;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;

/**
 * Robolectric's media session does not carry metadata to its controllers: as a device does, the
 * metadata last set on a session is what its controllers report.
 */
public class SessionMetadataHost {
    /**
     * One field shared by every session and controller: each controller reports whatever any
     * session set last.
     */
    static MediaMetadata metadata;

    @Implements(MediaSession.class)
    public static class Session {
        @Implementation
        protected void setMetadata(MediaMetadata set) {
            metadata = set;
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @Implementation
        protected MediaMetadata getMetadata() {
            return metadata;
        }
    }
}
