/*
 * Supplies tab title views and a line indicator for a MagicIndicator CommonNavigator. setTableInfo
 * builds one CommonPagerTitleView per title string up front, and getCount and getTitleView then
 * serve from that list, so it must run before the navigator asks for titles. Each title is a
 * TextView that turns bold in lw_black when selected and plain in lw_999999 when deselected. A tap
 * on a title hands its index to the listener set through setOnTitleClick, if there is one. The
 * context is held weakly and looked up each time titles are built or recolored.
 */
package com.draterio.app.lib.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.R;
import com.draterio.app.util.UnitUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class KLFragmentTitleApt extends CommonNavigatorAdapter {

    /**
     * setTableInfo appends to this list without clearing it, so two calls with 3 titles each give
     * a count of 6.
     */
    private List<CommonPagerTitleView> titles = new ArrayList<>();
    private OnTitleClickListener mListener;
    private LinePagerIndicator mIndicator;
    /**
     * If the context has been collected, mContent.get() returns null.
     */
    private WeakReference<Context> mContent;

    public KLFragmentTitleApt(Context context){
        this.mContent = new WeakReference<>(context);
    }

    /**
     * A null or empty list leaves the existing views as they are.
     */
    public void setTableInfo(List<String> titles){
        getViews(mContent.get(), titles);
    }

    @Override
    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The index must be within the built list, and each call puts a new click listener on the
        // view in place of the old one.
        CommonPagerTitleView commonPagerTitleView = titles.get(index);
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null){
                    mListener.onClick(index);
                }
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The indicator is created once and reused, keeping the context from the first call.
        if (mIndicator == null){
            mIndicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed 20dp width instead of the title's width.
            mIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            mIndicator.setLineHeight(UnitUtil.dip2px(3));
            mIndicator.setLineWidth(UnitUtil.dip2px(20));
            mIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            mIndicator.setColors(Color.parseColor("#FFE100"));
            mIndicator.setYOffset(UIUtil.dip2px(context, 5));
        }
        return mIndicator;
    }

    public void setOnTitleClick(OnTitleClickListener listener){
        this.mListener = listener;
    }

    private void getViews(Context context, List<String> titleList){
        //初始化标题
        if (titleList == null || titleList.size() == 0){
            return;
        }
        int size = titleList.size();
        // The dimension is already in pixels and is applied as COMPLEX_UNIT_PX, so it is not
        // scaled a second time.
        final float selectSize = context.getResources().getDimension(R.dimen.dp_16);
        FrameLayout.LayoutParams layoutParams =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // layoutParams centers the TextView inside its title view, while params only gives the
        // TextView wrap-content size.
        layoutParams.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < size; i++) {
            final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            TextView textView = new TextView(context);
            textView.setLayoutParams(params);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize);
            textView.setText(titleList.get(i));
            commonPagerTitleView.setContentView(textView, layoutParams);
            // Tells the indicator where the text lies rather than the whole title view, so the
            // line follows the TextView's own bounds.
            commonPagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {
                @Override
                public int getContentLeft() {
                    // The left edge is the title view's left plus the TextView's offset inside it,
                    // for example 100 + 12 = 112.
                    return commonPagerTitleView.getLeft()+commonPagerTitleView.getChildAt(0).getLeft();//根据在你的实际项目中LeftPadding的值进行调整
                }
                @Override
                public int getContentTop() {
                    // Top and bottom are the title view's own bounds.
                    return commonPagerTitleView.getTop();
                }

                @Override
                public int getContentRight() {
                    // The right edge adds the TextView's width to its offset, for example 100 + 12
                    // + 40 = 152.
                    int x = commonPagerTitleView.getChildAt(0).getWidth()+commonPagerTitleView.getChildAt(0).getLeft();
                    return commonPagerTitleView.getLeft()+x;//根据在你的实际项目中RightPadding的值进行调整
                }

                @Override
                public int getContentBottom() {
                    return commonPagerTitleView.getBottom();
                }
            });

            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    // Child 0 is the TextView set as content above.
                    View view = commonPagerTitleView.getChildAt(0);
                    view.setSelected(true);
                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextColor(ContextCompat.getColor(mContent.get(), R.color.lw_black));
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    // The view ends up not selected, because selection is set false again after
                    // recoloring.
                    View view = commonPagerTitleView.getChildAt(0);
                    view.setSelected(true);
                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setTypeface(Typeface.DEFAULT);
                        tv.setTextColor(ContextCompat.getColor(mContent.get(), R.color.lw_999999));
                    }
                    view.setSelected(false);
                }

                // Scroll progress is ignored, so colors change only when the selection itself
                // changes.
                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }
            });

            titles.add(commonPagerTitleView);
        }
    }

    /**
     * Receives the index of the tapped title.
     */
    public interface OnTitleClickListener{ void onClick(int position); }
}
