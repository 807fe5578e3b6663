/*
 * Builds tab titles for a MagicIndicator navigator from a list of strings and supplies a short
 * yellow underline indicator. setTableInfo turns each string into a CommonPagerTitleView holding
 * one TextView and stores it in the titles list, which getCount and getTitleView then serve by
 * index. A title's text turns black and bold when the navigator selects it, and returns to grey
 * and normal weight when it is deselected. Taps on a title are passed to the registered
 * OnTitleClickListener as the tab index.
 */
package com.draterio.app.recommend.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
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

public class MachTableAdapter extends CommonNavigatorAdapter {

    /**
     * Holds the construction context weakly; getViews reads resources through it, so it must still
     * be reachable when setTableInfo runs.
     */
    private WeakReference<Context> mContent;
    /**
     * Prebuilt title views, one for each string passed to setTableInfo, in list order; the
     * navigator's index maps directly to this list.
     */
    private List<CommonPagerTitleView> titles = new ArrayList<>();
    private LinePagerIndicator linePagerIndicator;


    public MachTableAdapter(Context mContext) {
        mContent = new WeakReference<Context>(mContext);
    }

    /**
     * Each call appends new title views to those already built, because titles is never cleared; a
     * null or empty list adds nothing.
     */
    public void setTableInfo(List<String>tableInfo) {
        Context context = mContent.get();
        getViews(context,tableInfo);
    }

    @Override
    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Returns the prebuilt view and ignores the context argument, so index must be below
        // titles.size().
        CommonPagerTitleView pagerTitleView = titles.get(index);
        // A new listener replaces the previous one each time the navigator asks for this index,
        // and it captures that index.
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onClick(index);
                }
            }
        });

        return pagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Built once, on the first call, with that call's context, and then reused for every later
        // call.
        if (linePagerIndicator == null) {
            linePagerIndicator = new LinePagerIndicator(context);
            // In MODE_EXACTLY the line keeps the fixed 20dp width and is centred inside the
            // content bounds given by the position provider below.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UnitUtil.dip2px(3));
            linePagerIndicator.setLineWidth(UnitUtil.dip2px(20));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            linePagerIndicator.setColors(Color.parseColor("#FFE100"));
        }
        return linePagerIndicator;
    }

    private OnTitleClickListener mListener;

    public void setOnTitleClick(OnTitleClickListener listener) {
        mListener = listener;
    }

    public interface OnTitleClickListener {
        void onClick(int index);
    }

    /**
     * Order matters: ColorStateList uses the first state set that matches, and the empty set
     * matches every state. With the entries swapped, a selected title would still get grey.
     */
    private ColorStateList createColorStateList() {
        int[] colors = new int[] {
                Color.parseColor("#FF000000"),
                Color.parseColor("#FF444444")
        };
        int[][] states = new int[2][];
        states[0] = new int[] {android.R.attr.state_selected};
        states[1] = new int[] {};
        return new ColorStateList(states, colors);
    }

    private void getViews(Context context, final List<String>tableInfo) {
        if (tableInfo == null || tableInfo.size() == 0) return;

        int size = tableInfo.size();
        int marginLeft = UnitUtil.dip2px(5);
        int marginRight = UnitUtil.dip2px(5);
        // getDimension already returns pixels, which is why setTextSize below uses COMPLEX_UNIT_PX
        // and avoids scaling twice.
        float textSize = mContent.get().getResources().getDimension(R.dimen.dp_15);

        // One params object is shared by every title view; it centres the text, adds 5dp on each
        // side, and leaves 3dp underneath for the indicator line.
        FrameLayout.LayoutParams framLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        framLayoutParams.gravity = Gravity.CENTER;
        framLayoutParams.leftMargin = marginLeft;
        framLayoutParams.rightMargin = marginRight;
        framLayoutParams.bottomMargin = UnitUtil.dip2px(3);
        ColorStateList colorStateList = createColorStateList();

        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView;
        for (int i = 0; i < size; i++){
            final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            textView = new TextView(context);
            textView.setLayoutParams(textLayoutParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(colorStateList);
            textView.setText(tableInfo.get(i));
            commonPagerTitleView.setContentView(textView, framLayoutParams);
            // Reports the text child's horizontal bounds, not the padded title's, so the indicator
            // centres under the text itself. Example: title left 100 and text child left 5 with
            // width 60 give content left 105 and right 165.
            commonPagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {
                @Override
                public int getContentLeft() {
                    return commonPagerTitleView.getLeft() + commonPagerTitleView.getChildAt(0).getLeft();
                }

                @Override
                public int getContentTop() {
                    return commonPagerTitleView.getTop();
                }

                @Override
                public int getContentRight() {
                    return commonPagerTitleView.getLeft() + (commonPagerTitleView.getChildAt(0).getLeft() + commonPagerTitleView.getChildAt(0).getWidth());
                }

                @Override
                public int getContentBottom() {
                    return commonPagerTitleView.getBottom();
                }
            });
            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    View contentView = commonPagerTitleView.getChildAt(0);
                    // Selecting the TextView switches it to the black entry of the shared
                    // ColorStateList.
                    contentView.setSelected(true);
                    if (contentView instanceof TextView) {
                        ((TextView) contentView).setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    View contentView = commonPagerTitleView.getChildAt(0);
                    contentView.setSelected(true);
                    if (contentView instanceof TextView) {
                        ((TextView) contentView).setTypeface(Typeface.DEFAULT);
                    }
                    // Clearing the selected state sends the text colour back to the grey default
                    // entry.
                    contentView.setSelected(false);
                }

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
}
