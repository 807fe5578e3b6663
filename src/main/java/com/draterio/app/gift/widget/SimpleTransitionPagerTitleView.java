/*
 * Pager title that keeps the color transition of its superclass and switches the font weight: bold
 * when selected, normal when deselected.
 */
package com.draterio.app.gift.widget;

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
        // defaultFromStyle returns the default font family, so any custom typeface set earlier is
        // replaced.
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
