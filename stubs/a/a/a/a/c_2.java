// Stands in for the crash reporting start-up, which no registry serves: it keeps the kits it is started with.
package a.a.a.a;

import android.content.Context;

import com.b.a.a_2;

public class c_2 {
    static a_2[] kits = new a_2[0];

    public static void a(Context context, a_2... started) {
        kits = started;
    }
}
