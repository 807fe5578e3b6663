/*
 * Tab title for a MagicIndicator pager that keeps the parent's colour transition and also turns
 * its text bold when selected and normal when deselected. Each override calls super first, so the
 * colour change is applied before the typeface changes.
 */
package com.draterio.app.confirmorder.shopcart.ui.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SimpleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public SimpleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

}
