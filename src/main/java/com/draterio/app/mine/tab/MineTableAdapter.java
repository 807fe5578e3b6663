/*
 * Builds and manages the tab title views for a pager indicator. setTableInfo records the isMine
 * flag and rebuilds one title view per string. The indicator then asks getCount and getTitleView
 * for those views and calls their select and deselect listeners as the page changes. Selection is
 * shown by a background drawable, a bold face and a different text size on the title itself, while
 * the line indicator is drawn fully transparent. Taps on a title are passed by position to the
 * listener set with setOnTitleClick.
 */
package com.draterio.app.mine.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.mine.R;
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

public class MineTableAdapter extends CommonNavigatorAdapter {

    /**
     * Held weakly; getViews and createColorStateList call get() on it for resources, so they need
     * the context to still be alive.
     */
    private WeakReference<Context> mContent;

    private List<CommonPagerTitleView> titles = new ArrayList<>();

    private OnTitleClickListener mListener;

    /**
     * Chooses between two sets of text sizes, both when the titles are built and when they are
     * selected or deselected.
     */
    boolean isMe;

    private LinePagerIndicator linePagerIndicator;

    public MineTableAdapter(Context content) {
        mContent = new WeakReference<Context>(content);
    }

    public void setTableInfo(List<String> tableInfo,boolean isMine){
        // isMe is assigned before the views are built, so getViews and the select and deselect
        // callbacks all read the current value.
        isMe = isMine;
        getViews(mContent.get(),tableInfo);
    }



    @Override
    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {
        // The view was built ahead of time in getViews; this only attaches the click listener,
        // replacing any listener set by an earlier call for the same position.
        final CommonPagerTitleView commonPagerTitleView = titles.get(position);
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null){
                    mListener.onClick(position);
                }
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Built once and reused on later calls. Its line colour and background are both fully
        // transparent, so the moving line does not show and the selected title's background marks
        // the current tab instead.
        if (linePagerIndicator == null){
            linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UnitUtil.dip2px(3));
            linePagerIndicator.setLineWidth(UnitUtil.dip2px(20));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            linePagerIndicator.setColors(Color.parseColor("#00000000"));
            linePagerIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        }
        return linePagerIndicator;
    }

    public void setOnTitleClick(OnTitleClickListener listener){
        mListener =listener;
    }

    private ColorStateList createColorStateList() {
        // Order matters here: a ColorStateList uses the first state set that matches, and the
        // empty set matches every state. So the selected colour md_on_primary must come first,
        // with md_on_surface_variant as the fallback.
        final int[] colors = new int[]{mContent.get().getResources().getColor(R.color.md_on_primary),
                mContent.get().getResources().getColor(R.color.md_on_surface_variant)};
        final int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    /**
     * 接口
     */
    public interface OnTitleClickListener{
        void onClick(int position);
    }
    private void getViews(Context context,List<String> tableInfo) {
        // A null or empty list returns before titles is cleared, so the previously built titles
        // stay in place.
        if(tableInfo == null ||  tableInfo.size() == 0)return;
        titles.clear();
           int leftMargin = UnitUtil.dip2px(5);
            int rightMargin = UnitUtil.dip2px(5);
            final int size = tableInfo.size();
        // Starts at the dp_15 dimension. For non-isMe titles the loop replaces it with dp_11, so
        // every title starts at dp_15 when isMe is true and at dp_11 otherwise.
        float text_size = mContent.get().getResources().getDimension(R.dimen.dp_15);
         FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
         lp.gravity = Gravity.CENTER;
         lp.leftMargin = leftMargin;
         lp.rightMargin = rightMargin;
        final ColorStateList colorStateList = createColorStateList();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            TextView titleTextView = new TextView(context);
            titleTextView.setLayoutParams(params);
            // Uses the shared state list, so calling setSelected on this TextView is enough to
            // switch its colour.
            titleTextView.setTextColor(colorStateList);
            titleTextView.setText(tableInfo.get(i));
            titleTextView.setPadding(UIUtil.dip2px(context,12),UIUtil.dip2px(context,4),UIUtil.dip2px(context,12),UIUtil.dip2px(context,4));
            if (!isMe){
                text_size = mContent.get().getResources().getDimension(R.dimen.dp_11);
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);
            }else {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);
            }
            titleTextView.setGravity(Gravity.CENTER);
            commonPagerTitleView.setContentView(titleTextView,lp);

            // 内容位置自动填充满TextView
            commonPagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {
                @Override
                public int getContentLeft() {
                    // Reports the TextView's bounds in the indicator's coordinates by adding the
                    // child's offset to the title view's own left. For example, a title at 100
                    // with its text at offset 10 and 60px wide gives a left of 110 and, in
                    // getContentRight, a right of 170. Top and bottom use the whole title view.
                    return commonPagerTitleView.getLeft() + commonPagerTitleView.getChildAt(0).getLeft();
                }

                @Override
                public int getContentTop() {
                    return commonPagerTitleView.getTop();
                }

                @Override
                public int getContentRight() {
                    int childWidth = commonPagerTitleView.getChildAt(0).getWidth();
                    return commonPagerTitleView.getLeft() + commonPagerTitleView.getChildAt(0).getLeft()
                            + childWidth;
                }

                @Override
                public int getContentBottom() {
                    return commonPagerTitleView.getBottom();
                }


            });
            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    // The title view's only child is the TextView given to setContentView, so
                    // getChildAt(0) is that text. Marking it selected also picks md_on_primary
                    // from the colour state list.
                    View color_view = commonPagerTitleView.getChildAt(0);
                    color_view.setBackgroundResource(R.drawable.md_tab_selected_bg);
                    color_view.setSelected(true);
                    if (color_view instanceof TextView){
                        TextView textView = (TextView) color_view;
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        // Selected titles become bold at 15dip when isMe is true and 13dip
                        // otherwise. These sizes replace the pixel sizes set in getViews.
                        if (isMe){
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                        }else {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                        }
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    View color_view = commonPagerTitleView.getChildAt(0);
                    color_view.setSelected(false);
                    // Resource id 0 removes the selected background.
                    color_view.setBackgroundResource(0);
                    if (color_view instanceof TextView){
                        TextView textView = (TextView) color_view;
                        textView.setTypeface(Typeface.DEFAULT);
                        // Deselected titles return to normal weight at 13dip for isMe and 12dip
                        // otherwise, so after the first selection change they no longer use the
                        // dp_15 or dp_11 sizes from getViews.
                        if (isMe){
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                        }else {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                        }
                    }
                }

                // Nothing changes while swiping between pages; the look switches only at select
                // and deselect.
                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }
            });
            // Each call with a list replaces the earlier titles with the views built here.
            titles.add(commonPagerTitleView);
        }
    }
}
