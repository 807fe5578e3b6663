/*
 * Feeds a pager indicator navigator with tab titles and one shared line indicator. setTableInfo
 * builds every title up front: one CommonPagerTitleView per string, each wrapping a single-line
 * TextView. getCount and getTitleView then serve those prebuilt views, so setTableInfo must run
 * before the navigator reads the adapter. Select and deselect callbacks switch each title between
 * bold 16dp text and normal 15dp text, and clicks go to an optional listener by position.
 */
package com.draterio.app.integral.mall.ui.mall.apt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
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

public class IgMallTitleApt extends CommonNavigatorAdapter {

    /**
     * The context is held weakly and read through get() each time it is needed, including inside
     * the selection callbacks.
     */
    private WeakReference<Context> mContent;
    /**
     * Titles are only ever appended. A second setTableInfo call adds to the existing views rather
     * than replacing them.
     */
    private List<CommonPagerTitleView> titles = new ArrayList<>();
    private LinePagerIndicator linePagerIndicator;
    private OnTitleClickListener mListener;

    public IgMallTitleApt(Context content){
        this.mContent = new WeakReference<>(content);
    }

    public void setTableInfo(List<String> list) {
        // Nothing happens for a null or empty list, which leaves getCount at 0.
        getViews(mContent.get(), list);
    }

    @Override
    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // The prebuilt view is returned again rather than inflated. Each call replaces its click
        // listener, which reports the position given here.
        final CommonPagerTitleView titleView = titles.get(position);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The indicator is built once and reused. Later calls return it and ignore their context
        // argument.
        if (linePagerIndicator == null) {
            linePagerIndicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed 15dp width below, not the title's width.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UnitUtil.dip2px(3));
            linePagerIndicator.setLineWidth(UnitUtil.dip2px(15));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            linePagerIndicator.setColors(Color.parseColor("#FFE100"));
            linePagerIndicator.setYOffset(UIUtil.dip2px(context, 6));
        }
        return linePagerIndicator;
    }

    public void setOnTitleClick(OnTitleClickListener mListener){
        this.mListener=mListener;
    }

    public interface OnTitleClickListener{
        void onClick(int pos);
    }

    /**
     * 色彩
     */
    private ColorStateList createColorStateList() {
        final int normalColor = Color.parseColor("#FF000000");
        final int selectColor = Color.parseColor("#FF999999");
        final int[] colors = new int[]{normalColor, selectColor};
        // A ColorStateList uses the first state set that matches. The selected set must come
        // before the empty set, because the empty set matches every state; reversed, the first
        // color would never show.
        final int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    /**
     * 控件集合
     */
    private void getViews(final Context context, final List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Each title gets 15dp of margin on both sides of its text inside the title view.
        int apartment = UnitUtil.dip2px(15);
        int moreWidth = UnitUtil.dip2px(15);
        final int size = list.size();
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.leftMargin = apartment;
        params.rightMargin = moreWidth;
        final ColorStateList colorList = createColorStateList();
        // One LayoutParams instance is shared by every TextView created in the loop.
        final FrameLayout.LayoutParams tParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        for (int pos = 0; pos < size; pos++) {
            final TextView tv = new TextView(context);
            final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            tv.setLayoutParams(tParams);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_15));
            tv.setTextColor(colorList);
            tv.setLines(1);
            tv.setText(list.get(pos));
            commonPagerTitleView.setContentView(tv, params);
            // The indicator is positioned from the text child's bounds, not the whole title view.
            // For example, a title at left 100 whose child sits at left 15 with width 40 reports
            // content from 115 to 155.
            commonPagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {
                @Override
                public int getContentLeft() {
                    View view = commonPagerTitleView.getChildAt(0);
                    return commonPagerTitleView.getLeft() + view.getLeft();
                }

                @Override
                public int getContentTop() {
                    return commonPagerTitleView.getTop();
                }

                @Override
                public int getContentRight() {
                    View view = commonPagerTitleView.getChildAt(0);
                    return commonPagerTitleView.getLeft() + (view.getWidth() + view.getLeft());
                }

                @Override
                public int getContentBottom() {
                    return commonPagerTitleView.getBottom();
                }
            });
            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    View view = commonPagerTitleView.getChildAt(0);
                    view.setSelected(true);
                    if (view instanceof TextView) {
                        TextView itemView = (TextView) view;
                        itemView.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_16));
                        itemView.setTextColor(ContextCompat.getColor(mContent.get(), R.color.color_333333));
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    // After restyling, the view ends up unselected.
                    View view = commonPagerTitleView.getChildAt(0);
                    view.setSelected(true);
                    if (view instanceof TextView) {
                        TextView itemView = (TextView) view;
                        itemView.setTypeface(Typeface.DEFAULT);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_15));
                        itemView.setTextColor(ContextCompat.getColor(mContent.get(), R.color.color_999999));
                    }
                    view.setSelected(false);
                }

                // Swipe progress is ignored, so styles change only when a title becomes selected
                // or deselected, not gradually during a drag.
                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }
            });
            // The list order matches the input strings, so title index i corresponds to
            // list.get(i).
            titles.add(commonPagerTitleView);
        }
    }
}
