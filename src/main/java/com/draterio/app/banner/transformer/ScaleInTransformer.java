package com.draterio.app.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages shrink as they move away from the centre: the current page is full size and a page one
 * position away is drawn at 85%.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        if (position < -1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(width);
        } else if (position <= 1) {
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // pivot moves from the right edge (page on the left) to the left edge (page on the right)
            page.setPivotX(width * 0.5f * (1 - position));
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(0);
        }
    }
}
