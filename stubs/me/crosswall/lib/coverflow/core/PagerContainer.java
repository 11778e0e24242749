// Stands in for the cover flow library's pager container, which no registry serves: a FrameLayout
// around the ViewPager that can let the neighbouring pages show beside the current one.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {
    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlapEnabled(boolean enabled) {
        setClipChildren(!enabled);
        for (int i = 0; i < getChildCount(); i++) {
            ((ViewGroup) getChildAt(i)).setClipChildren(!enabled);
        }
    }
}
