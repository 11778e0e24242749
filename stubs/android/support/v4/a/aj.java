// Stands in for the support library's NotificationManagerCompat under its shrunk name; hands on to it.
package android.support.v4.a;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class aj {
    private final NotificationManagerCompat manager;

    private aj(Context context) {
        manager = NotificationManagerCompat.from(context);
    }

    public static aj a(Context context) {
        return new aj(context);
    }

    public void a(int id, Notification notification) {
        manager.notify(id, notification);
    }
}
