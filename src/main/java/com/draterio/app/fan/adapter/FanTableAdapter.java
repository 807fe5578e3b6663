/*
 * Builds MagicIndicator tab titles from a list of labels. setTableInfo creates one
 * CommonPagerTitleView per label, each wrapping a TextView, and stores it in titles. getCount and
 * getTitleView serve from that list. getIndicator creates one transparent line indicator on first
 * use and reuses it. Title clicks are forwarded by index to OnTitleClickListener. Selecting a tab
 * bolds its text in color_333333, and deselecting returns it to regular weight in color_999999.
 */
package com.draterio.app.fan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.fan.R;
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

public class FanTableAdapter extends CommonNavigatorAdapter {

    /**
     * Held weakly so the adapter does not keep the context alive. get() can return null once it is
     * collected, and getViews and the selection listeners dereference it.
     */
    private WeakReference<Context> mContent;

    private LinePagerIndicator mIndicator;

    /**
     * Never cleared, so a second setTableInfo call appends its views after the first set.
     */
    private List<CommonPagerTitleView> titles = new ArrayList<>();

    private OnTitleClickListener mListener;

    public FanTableAdapter(Context context) {

        this.mContent = new WeakReference<>(context);

    }

    public void setTableInfo(List<String> tablesStatus) {

        getViews(mContent.get(), tablesStatus);
    }

    @Override
    public int getCount() {

        // titles is initialised and never reassigned, so this is the number of labels supplied so
        // far.
        return titles != null ? titles.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {

        // Returns the view built in getViews and replaces its click listener on each call. The
        // captured index is what the listener receives.
        CommonPagerTitleView commonPagerTitleView = titles.get(index);

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (mListener != null) {

                    mListener.onClick(index);
                }
            }
        });

        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        if (mIndicator == null) {

            mIndicator = new LinePagerIndicator(context);
            mIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            // MODE_EXACTLY gives a fixed 20dp-wide, 3dp-tall line, 5dp from the bottom, instead of
            // one matching the tab width.
            mIndicator.setLineHeight(UnitUtil.dip2px(3));
            mIndicator.setLineWidth(UnitUtil.dip2px(20));
            mIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            // ARGB with zero alpha, so the line is fully transparent.
            mIndicator.setColors(Color.parseColor("#00000000"));
            mIndicator.setYOffset(UIUtil.dip2px(context, 5));
        }

        return mIndicator;
    }

    public void setOnTitleClick(OnTitleClickListener listener) {

        this.mListener = listener;
    }

    private void getViews(Context context, List<String> tablesStatus) {

        // Null or empty input leaves the existing titles untouched.
        if (tablesStatus == null || tablesStatus.size() == 0) {

            return;
        }

        final int paddingLeft = UnitUtil.dip2px(15);
        final int paddingRight = UnitUtil.dip2px(15);

        final int number = tablesStatus.size();

        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        final float width = mContent.get().getResources().getDimension(R.dimen.dp_17);
        // This one LayoutParams is shared by every title view: centered, with 15dp margins on the
        // left and right.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.leftMargin = paddingLeft;
        layoutParams.rightMargin = paddingRight;

        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < number; i++) {

            final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

            TextView textView = new TextView(context);
            textView.setLayoutParams(layoutParams1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
            textView.setText(tablesStatus.get(i));

            commonPagerTitleView.setContentView(textView, layoutParams);

            commonPagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {

                @Override
                public int getContentLeft() {

                    // Content bounds are the text child's span in the parent's coordinates. For
                    // example, a title at left 100 with the child at 15 and 40 wide gives left 115
                    // and right 155. Top and bottom use the whole title view.
                    return commonPagerTitleView.getLeft() + commonPagerTitleView.getChildAt(0).getLeft() + 0;
                }

                @Override
                public int getContentTop() {

                    return commonPagerTitleView.getTop() + 0;
                }

                @Override
                public int getContentRight() {

                    int right = commonPagerTitleView.getChildAt(0).getWidth() + commonPagerTitleView.getChildAt(0).getLeft() - 0;

                    right = commonPagerTitleView.getLeft() + right;

                    return right;
                }

                @Override
                public int getContentBottom() {

                    return commonPagerTitleView.getBottom() - 0;
                }
            });

            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                @Override
                public void onSelected(int index, int totalCount) {

                    // Child 0 is the TextView passed to setContentView above.
                    View child = commonPagerTitleView.getChildAt(0);

                    child.setSelected(true);

                    if (child instanceof TextView) {

                        TextView textView = (TextView) child;
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setTextColor(ContextCompat.getColor(mContent.get(),R.color.color_333333));
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {

                    View child = commonPagerTitleView.getChildAt(0);

                    // Set true and then false at the end, so the child finishes deselected.
                    child.setSelected(true);

                    if (child instanceof TextView) {

                        TextView textView = (TextView) child;

                        textView.setTypeface(Typeface.DEFAULT);
                        textView.setTextColor(ContextCompat.getColor(mContent.get(),R.color.color_999999));
                    }

                    child.setSelected(false);
                }

                // Empty, so colors and weight switch only on selection changes, not during a
                // swipe.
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
    public interface OnTitleClickListener {
        void onClick(int index);
    }
}
