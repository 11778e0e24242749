// Stands in for the crash reporting kit, which no registry serves: it writes a reported error to the Android log.
package com.b.a;

import android.util.Log;

public class a_2 {
    public static void a(Throwable throwable) {
        Log.e("CrashKit", "reported", throwable);
    }
}
