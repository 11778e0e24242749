// Stands in for appcompat's v7 NotificationCompat under its shrunk name; hands on to the framework's
// Notification.Builder and Notification.MediaStyle, which do its work on API 21 and up.
package android.support.v7.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.session.MediaSession;
import android.support.v4.a.ab;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

public class n {
    /** The notification builder. */
    public static class a_2 {
        private final Notification.Builder builder;

        public a_2(Context context) {
            builder = new Notification.Builder(context);
        }

        public a_2 b(RemoteViews contentView) {
            builder.setContent(contentView);
            return this;
        }

        public a_2 a(RemoteViews bigContentView) {
            builder.setCustomBigContentView(bigContentView);
            return this;
        }

        public a_2 a(int smallIcon) {
            builder.setSmallIcon(smallIcon);
            return this;
        }

        public a_2 a(PendingIntent contentIntent) {
            builder.setContentIntent(contentIntent);
            return this;
        }

        public a_2 b(PendingIntent deleteIntent) {
            builder.setDeleteIntent(deleteIntent);
            return this;
        }

        public a_2 a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public a_2 b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public a_2 c(CharSequence subText) {
            builder.setSubText(subText);
            return this;
        }

        public a_2 a(Bitmap largeIcon) {
            builder.setLargeIcon(largeIcon);
            return this;
        }

        public a_2 b(int visibility) {
            builder.setVisibility(visibility);
            return this;
        }

        public a_2 a(ab.a_2 action) {
            builder.addAction(new Notification.Action.Builder(action.getIcon(), action.getTitle(),
                    action.getActionIntent()).build());
            return this;
        }

        public a_2 a(boolean showWhen) {
            builder.setShowWhen(showWhen);
            return this;
        }

        public a_2 a(b_2 style) {
            builder.setStyle(style.style);
            return this;
        }

        public Notification a() {
            return builder.build();
        }
    }

    /** The media notification style. */
    public static class b_2 {
        final Notification.MediaStyle style = new Notification.MediaStyle();

        public b_2 b(int[] compactActions) {
            style.setShowActionsInCompactView(compactActions);
            return this;
        }

        public b_2 b(MediaSessionCompat.Token token) {
            style.setMediaSession((MediaSession.Token) token.getToken());
            return this;
        }
    }
}
