/*
 * Scales the title with the page swipe. onEnter grows it linearly from mMinScale to 1 and onLeave
 * shrinks it from 1 to mMinScale, each after the parent class has set the colour.
 */
package com.draterio.app.integral.mall.ui.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 跟随翻页缩放的标题：选中的标题为原大小，离开时缩小到 mMinScale（默认 0.75），颜色随之过渡。
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Linear in enterPercent, e.g. halfway with 0.75 gives 0.75 + 0.25 × 0.5 = 0.875.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * The value is used from the next onEnter or onLeave; it is not checked.
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
