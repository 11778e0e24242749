// Stands in for Picasso's Target under its shrunk name; com.c.a.t hands its callbacks on.
package com.c.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ac {
    void a(Bitmap bitmap, t.d from);

    void a(Drawable errorDrawable);

    void b(Drawable placeHolderDrawable);
}
