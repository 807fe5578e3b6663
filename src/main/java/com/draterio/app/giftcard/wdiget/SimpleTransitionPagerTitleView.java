/*
 * Pager tab title that keeps the colour transition of ColorTransitionPagerTitleView and also
 * switches the text to bold when its tab is selected and back to normal when it is deselected.
 */
package com.draterio.app.giftcard.wdiget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SimpleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public SimpleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The superclass call runs first, so its colour change is kept and only the typeface is
        // added.
        super.onSelected(index, totalCount);
        // 选中
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // 未选中
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
