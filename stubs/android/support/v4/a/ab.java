// Stands in for the support library's v4 NotificationCompat under its shrunk name; its action hands on to NotificationCompat.Action.
package android.support.v4.a;

import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;

public class ab {
    /** A notification action. */
    public static class a_2 extends NotificationCompat.Action {
        public a_2(int icon, CharSequence title, PendingIntent intent) {
            super(icon, title, intent);
        }
    }
}
