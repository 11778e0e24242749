// Stands in for the cover flow library's effect, which no registry serves: a page transformer on the
// ViewPager that shrinks, turns and moves the side covers.
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class a_2 implements ViewPager.PageTransformer {
    private final float scale, space, rotationY;

    private a_2(a_3 builder) {
        scale = builder.scale;
        space = builder.space;
        rotationY = builder.rotationY;
        builder.pager.setPageMargin((int) builder.margin);
        builder.pager.setPageTransformer(false, this);
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.max(-1f, Math.min(1f, position));
        float pageScale = 1f - scale * Math.abs(offset);
        page.setScaleX(pageScale);
        page.setScaleY(pageScale);
        page.setRotationY(-rotationY * offset);
        page.setTranslationX(-space * offset);
    }

    /** The effect's builder. */
    public static class a_3 {
        private ViewPager pager;
        private float margin, scale, space, rotationY;

        public a_3 a(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        public a_3 b(float margin) {
            this.margin = margin;
            return this;
        }

        public a_3 a(float scale) {
            this.scale = scale;
            return this;
        }

        public a_3 c(float space) {
            this.space = space;
            return this;
        }

        public a_3 d(float rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
