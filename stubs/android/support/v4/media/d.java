// Stands in for the support library's MediaBrowserServiceCompat under its shrunk name; hands on to it.
package android.support.v4.media;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public abstract class d extends MediaBrowserServiceCompat {
    /** Answers a client's request for the browse root; null refuses it. */
    public abstract a_2 a(String clientPackageName, int clientUid, Bundle rootHints);

    /** Loads the children of a browsable item. */
    public abstract void a(String parentId, h<List<MediaBrowserCompat.MediaItem>> result);

    public void a(MediaSessionCompat.Token token) {
        setSessionToken(token);
    }

    @Override
    public final BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        a_2 root = a(clientPackageName, clientUid, rootHints);
        return root == null ? null : new BrowserRoot(root.rootId, root.extras);
    }

    @Override
    public final void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        a(parentId, new h<>(result));
    }

    /** A browse root. */
    public static class a_2 {
        final String rootId;
        final Bundle extras;

        public a_2(String rootId, Bundle extras) {
            this.rootId = rootId;
            this.extras = extras;
        }
    }

    /** The pending answer to a browse request. */
    public static class h<T> {
        private final Result<T> result;

        h(Result<T> result) {
            this.result = result;
        }

        public void b(T value) {
            result.sendResult(value);
        }
    }
}
