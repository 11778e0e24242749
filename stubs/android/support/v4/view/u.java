// Stands in for the support library's ViewCompat under its shrunk name; hands on to android.support.v4.view.ViewCompat.
package android.support.v4.view;

import android.view.View;

public class u {
    public static void a(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
