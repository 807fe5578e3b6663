/*
 * Builds the tab titles for a MagicIndicator CommonNavigator from category entries.
 * setTableInfoData creates one CommonPagerTitleView per entry up front and caches them in titles.
 * getCount and getTitleView serve from that cache, and getIndicator returns one cached white line.
 * Selection callbacks switch a title between bold text on the selected background and normal text
 * on the plain one. Taps are forwarded, with index and category name, to the registered
 * OnTitleClickListener.
 */
package com.draterio.app.onlinemall.goodlist.adapter;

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

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.util.UnitUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MallTypeTableAdapter extends CommonNavigatorAdapter {

    /**
     * The context is held weakly; getViews and the selection callbacks read resources through it,
     * so they need it still alive.
     */
    private WeakReference<Context> mContent;
    private List<MallTableInfoEntity> mTableDataInfo;
    /**
     * Prebuilt title views, index-aligned with mTableDataInfo. getCount reports their number, so
     * it is zero until data is set.
     */
    private List<CommonPagerTitleView> titles = new ArrayList<>();
    private LinePagerIndicator linePagerIndicator;

    private OnTitleClickListener mListener;


    public MallTypeTableAdapter(Context content) {
        mContent = new WeakReference<>(content);
    }

    /**
     * Clears the old titles and rebuilds one per entry before notifying the navigator; an empty or
     * null list leaves no titles.
     */
    public void setTableInfoData(List<MallTableInfoEntity> tableDataInfo) {
        mTableDataInfo = tableDataInfo;
        if (titles != null || titles.size() != 0)
            titles.clear();
        getViews(mContent.get(), mTableDataInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Returns the cached view rather than building one. Each request sets a new click listener
        // that reports the tapped index with that entry's cat_name.
        final CommonPagerTitleView view = titles.get(index);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onClick(index,mTableDataInfo.get(index).cat_name);
                }
            }
        });
        return view;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Built once on first request and reused. MODE_EXACTLY draws a fixed 30dp by 3dp line
        // instead of matching the title width.
        if (linePagerIndicator == null) {
            linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UnitUtil.dip2px(3f));
            linePagerIndicator.setLineWidth(UnitUtil.dip2px(30f));
            linePagerIndicator.setColors(Color.WHITE);
        }
        return linePagerIndicator;
    }

    public void setOnTitleClick(OnTitleClickListener listener) {
        mListener = listener;
    }

    /**
     * States are matched in order and the empty state matches any view, so the selected entry must
     * come first. A selected title gets #000000 and any other gets #999999.
     */
    private ColorStateList createColorStateList() {
        int[] colors = new int[]{Color.parseColor("#000000"), Color.parseColor("#999999")};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    private void getViews(Context context, List<MallTableInfoEntity> tableInfoEntityList) {
        if (tableInfoEntityList == null || tableInfoEntityList.size() == 0) {
            return;
        }
        // Gives a 7.5dp margin on each side of every title's content.
        int w = UnitUtil.dip2px(7.5f);
        int h = UnitUtil.dip2px(7.5f);
        int size = tableInfoEntityList.size();
        // getDimension returns pixels, which is why setTextSize below uses COMPLEX_UNIT_PX rather
        // than scaling again.
        float mTextSize = mContent.get().getResources().getDimension(R.dimen.dp_15);
        // One LayoutParams instance of each kind is shared by all titles built in this call.
        FrameLayout.LayoutParams commonTitleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commonTitleParams.gravity = Gravity.CENTER;
        commonTitleParams.leftMargin = w;
        commonTitleParams.rightMargin = h;
        final ColorStateList colorStateList = createColorStateList();
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < size; i++) {
            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            TextView titleTextView = new TextView(context);
            titleTextView.setLayoutParams(titleParams);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            titleTextView.setTextColor(colorStateList);
            titleTextView.setText(tableInfoEntityList.get(i).cat_name);
            titleTextView.setBackgroundResource(R.drawable.mall_indicator_bg);
            commonPagerTitleView.setContentView(titleTextView, commonTitleParams);
            // Reports the text's bounds in navigator coordinates. For example, a title at left 100
            // whose text child sits at 10 with width 60 gives content left 110 and right 170. Top
            // and bottom come from the title view itself.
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
                    return commonPagerTitleView.getLeft() + commonPagerTitleView.getChildAt(0).getLeft() + commonPagerTitleView.getChildAt(0).getWidth();
                }

                @Override
                public int getContentBottom() {
                    return commonPagerTitleView.getBottom();
                }
            });

            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    View vi_content = commonPagerTitleView.getChildAt(0);
                    vi_content.setSelected(true);
                    if (vi_content instanceof TextView) {
                        ((TextView) vi_content).setTypeface(Typeface.DEFAULT_BOLD);
                        vi_content.setBackground(ContextCompat.getDrawable(mContent.get(), R.drawable.mall_seindicator_bg));
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    View vi_content = commonPagerTitleView.getChildAt(0);
                    vi_content.setSelected(true);
                    if (vi_content instanceof TextView) {
                        ((TextView) vi_content).setTypeface(Typeface.DEFAULT);
                        vi_content.setBackground(ContextCompat.getDrawable(mContent.get(), R.drawable.mall_indicator_bg));
                    }
                    // Ends deselected, so the text falls back to the second color.
                    vi_content.setSelected(false);
                }

                // Swipe progress changes nothing; styling changes only on select and deselect.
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
     * Receives the tapped title's index, which is also its pager page, and its category name.
     */
    public interface OnTitleClickListener {
        void onClick(int position, String catName);
    }

}
