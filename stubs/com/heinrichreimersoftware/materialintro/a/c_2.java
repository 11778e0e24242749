// Stands in for the intro library's slide-change listener, which no registry serves.
package com.heinrichreimersoftware.materialintro.a;

public interface c_2 {
    void a(int previousSlide, int newSlide);
}
