// Stands in for the intro library's slide, which no registry serves.
package com.heinrichreimersoftware.materialintro.b;

import android.support.v4.app.Fragment;

public interface c_2 {
    /** The slide's fragment. */
    Fragment a();

    /** Background colour resource. */
    int b();

    /** Dark background colour resource. */
    int c();

    /** Whether the user may go forward from this slide. */
    boolean d();

    /** Whether the user may go back from this slide. */
    boolean e();
}
