/*
 * Feeds a MagicIndicator CommonNavigator with tab titles built from a list of nav entries, plus
 * one line indicator. setTableInfo rebuilds the cached title views. getCount and getTitleView
 * serve those cached views, and getTitleView wires each click to OnTitleClickListener with the
 * tab's position. When the navigator marks a title selected or deselected, its text colour and
 * typeface change. The context is held through a WeakReference, and mContent.get() is called while
 * building and recolouring titles, so the context must still be reachable at those times.
 */
package com.draterio.app.home.floor.navigate.title;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.home.R;
import com.draterio.app.home.bean.HmNavigateInfo;
import com.draterio.app.lib.widget.NoDoubleClickListener;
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

public class HmBoxTabTitleApt extends CommonNavigatorAdapter {
    private final WeakReference<Context> mContent;
    /**
     * Colour resource ids, not colour values; each one is resolved through ContextCompat when a
     * title changes state.
     */
    private int mTextSelectId = R.color.color_333333;
    private int mTextUnSelectId = R.color.color_666666;
    /**
     * Both the width and the height are in dp and are converted to pixels only when the indicator
     * is built.
     */
    private float mLineWidth = 10;
    private float LineHeight = 3;
    /**
     * The alpha is 00, so the indicator line is drawn fully transparent.
     */
    private String IndicatorColor = "#00000000";
    /**
     * Measured in pixels; the constructor loads it from the dp_15 dimension, which is already
     * converted to pixels.
     */
    private float mTextSize;

    private List<CommonPagerTitleView> titles = new ArrayList<>();
    private OnTitleClickListener mListener;
    private LinePagerIndicator linePagerIndicator;

    public HmBoxTabTitleApt(Context context) {
        mContent = new WeakReference<>(context);
        mTextSize = mContent.get().getResources().getDimension(R.dimen.dp_15);
    }

    /**
     * The value is applied in raw pixels, not sp, and it affects only titles built after this
     * call.
     */
    public void setTextSize(int size){
        mTextSize = (float) size;
    }

    /**
     * Replaces the current titles with ones built from the given list.
     */
    public void setTableInfo(List<HmNavigateInfo> lists){
        // The old titles are dropped first. A null or empty list therefore leaves no titles and
        // makes getCount return 0.
        titles.clear();
        getViews(mContent.get(), lists);
    }

    @Override
    public int getCount() {
        return titles != null ? titles.size():0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // position must be below the title count. The same cached view is returned on every call,
        // and its click listener is replaced each time.
        CommonPagerTitleView view = titles.get(position);
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mListener != null){
                    mListener.onClick(position);
                }
            }
        });

        return view;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The indicator is built once, with the first context given, and then reused: 3dp high,
        // 10dp wide, 1.5dp corner radius, 6dp above the bottom. MODE_EXACTLY keeps it at that
        // fixed width instead of the title's width.
        if (linePagerIndicator == null){
            linePagerIndicator = new LinePagerIndicator(context);
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UnitUtil.dip2px(LineHeight));
            linePagerIndicator.setLineWidth(UnitUtil.dip2px(mLineWidth));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            linePagerIndicator.setColors(Color.parseColor(IndicatorColor));
            linePagerIndicator.setYOffset(UIUtil.dip2px(context, 6));
        }

        return linePagerIndicator;
    }

    public void setOnTitleClick(OnTitleClickListener listener){
        this.mListener = listener;
    }

    private void getViews(final Context context, List<HmNavigateInfo> infos){
        if (infos == null || infos.size() == 0){
            return;
        }
        // Each title's text gets a 13dp margin on the left and on the right. All titles share
        // these two LayoutParams objects.
        int startdis = UnitUtil.dip2px(13);
        int enddis = UnitUtil.dip2px(13);
        int mSize = infos.size();
        final FrameLayout.LayoutParams llParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        llParam.leftMargin = startdis;
        llParam.rightMargin = enddis;

        final FrameLayout.LayoutParams midParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < mSize; i++){
            final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            TextView view = new TextView(context);
            view.setLayoutParams(midParam);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            view.setTextColor(ContextCompat.getColor(mContent.get(), mTextUnSelectId));
            view.setText(infos.get(i).nav_name);
            // New titles start bold in the unselected colour until the navigator sends its first
            // selection event.
            view.setTypeface(Typeface.DEFAULT_BOLD);
            commonPagerTitleView.setContentView(view, llParam);
            // Tells the indicator where the text sits within the whole strip. For example, a title
            // at left 100 whose text starts 39px inside it and is 60px wide reports left 139 and
            // right 199, while top and bottom are those of the whole title.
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
                    int mLeft = commonPagerTitleView.getChildAt(0).getLeft();
                    int mWidth = commonPagerTitleView.getChildAt(0).getWidth();
                    return commonPagerTitleView.getLeft() + mWidth + mLeft;
                }

                @Override
                public int getContentBottom() {
                    return commonPagerTitleView.getBottom();
                }
            });

            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    // Selecting a title makes its text bold in the selected colour, and
                    // deselecting sets it back to normal weight in the unselected colour.
                    View contentView = commonPagerTitleView.getChildAt(0);
                    contentView.setSelected(true);
                    if (contentView instanceof TextView){
                        TextView tv = (TextView) contentView;
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextColor(ContextCompat.getColor(mContent.get(), mTextSelectId));
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    View contentView = commonPagerTitleView.getChildAt(0);
                    contentView.setSelected(false);
                    if (contentView instanceof TextView){
                        TextView tv = (TextView) contentView;
                        tv.setTypeface(Typeface.DEFAULT);
                        tv.setTextColor(ContextCompat.getColor(mContent.get(), mTextUnSelectId));
                    }
                }

                // These are left empty, so the colours switch at once rather than blending during
                // a swipe.
                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                }
            });

            titles.add(commonPagerTitleView);
        }
    }

    /**
     * Receives the zero-based position of the title that was tapped.
     */
    public interface OnTitleClickListener{
        void onClick(int position);
    }
}
