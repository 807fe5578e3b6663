/*
 * Pager title that keeps the parent's color transition and shows the selected tab in bold.
 */
package com.draterio.app.lib.widget.view;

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

        // Restores normal weight so only the selected title stays bold.
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }


}
