/*
 * Builds the tab headers of a MagicIndicator navigator from a list of title strings, plus a short
 * yellow underline indicator. setTableInfo has to run before the navigator asks for views, because
 * it creates one CommonPagerTitleView per string and stores it in titles. getCount and
 * getTitleView then only read that list. A click on a title is passed as its index to the listener
 * set by setOnTitleClick. Selection callbacks switch the text between bold and normal weight.
 */
package com.draterio.app.coupon.adapter;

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
import com.draterio.app.coupon.R;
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

/**
 * Title:优惠券管理表头Adapter
 */

public class CouponTableAdapter extends CommonNavigatorAdapter {

    /***标题点击监听***/
    public interface OnTitleClickListener {
        void onClick(int position);
    }

    /**
     * Held weakly so the adapter keeps no strong reference to the context, and each use calls
     * get() at the moment it needs the context.
     */
    private WeakReference<Context> mContent;
    private LinePagerIndicator linePagerIndicator;
    private OnTitleClickListener mListener;

    /**
     * Filled only by getViews, and each setTableInfo call appends to it, so titles added by an
     * earlier call stay ahead of new ones.
     */
    private List<CommonPagerTitleView> titles;

    public CouponTableAdapter(Context content) {
        titles = new ArrayList<>();
        mContent = new WeakReference<>(content);
    }

    public void setTableInfo(List<String> data) {
        // Builds with the context captured in the constructor, not with one supplied by the
        // navigator.
        getViews(mContent.get(), data);
    }

    public int getCount() {
        return titles != null ? titles.size() : 0;
    }

    public IPagerTitleView getTitleView(Context context, int index) {
        // Returns the view built in getViews instead of creating one, so index must be below
        // getCount.
        final CommonPagerTitleView commonPagerTitleView = titles.get(index);
        // The listener is attached again on every call, and this copied index is the value it
        // reports.
        final int i = index;
        commonPagerTitleView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before the app's own listener
                // runs.
                VdsAgent.onClick(this, v);
                if (null != mListener) {
                    mListener.onClick(i);
                }
            }
        });

        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Built once and cached, so later calls return the same instance whatever context they
        // pass.
        if (linePagerIndicator == null) {
            linePagerIndicator = new LinePagerIndicator(context);
            // Exact mode draws a line of the fixed 10dp width set below instead of stretching it
            // to the title's width. The line is 3dp high and sits 6dp up from the bottom.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UnitUtil.dip2px(3f));
            linePagerIndicator.setLineWidth(UnitUtil.dip2px(10f));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            linePagerIndicator.setColors(Color.parseColor("#FFE100"));
            linePagerIndicator.setYOffset(UIUtil.dip2px(context, 6d));
        }
        return linePagerIndicator;
    }

    /***集成OnClickListener***/
    public void setOnTitleClick(OnTitleClickListener listener) {
        mListener = listener;
    }

    /***标题文字颜色***/
    private ColorStateList createColorStateList() {
        /***黑色***/
        int colorStart = Color.parseColor("#FF000000");
        /***灰色***/
        int colorEnd = Color.parseColor("#FF999999");
        // States are matched first to last and the empty set matches any view, so selected must
        // come first: a selected title is black and any other is gray.
        int[] colors = new int[]{colorStart, colorEnd};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);

        return colorList;
    }

    /***拿取View***/
    private void getViews(Context content, List data) {
        // Null or empty input adds nothing to titles, so on a first call getCount stays 0.
        if (data == null || data.size() == 0) {
            return;
        }

        /***左边距***/
        int marginLeft = UnitUtil.dip2px(5f);

        /***右边距***/
        int marginRight = UnitUtil.dip2px(5f);
        int count = data.size();
        // getDimension already returns pixels, which is why the size is later set with
        // COMPLEX_UNIT_PX, avoiding a second density scaling.
        float textSize = mContent.get().getResources().getDimension(R.dimen.dp_14);

        // Centres the text in its title with 5dp on each side; this single params object is shared
        // by every title, as is mParams below.
        FrameLayout.LayoutParams scale_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        scale_params.gravity = Gravity.CENTER;
        scale_params.leftMargin = marginLeft;
        scale_params.rightMargin = marginRight;

        ColorStateList csl = createColorStateList();
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < count; i++) {

            /***文字***/
            final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(content);
            TextView textView = new TextView(content);
            textView.setLayoutParams(mParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(csl);
            textView.setText((String) data.get(i));
            commonPagerTitleView.setContentView(textView, scale_params);

            // Gives the indicator the text's bounds so the underline is centred under the words
            // rather than under the padded title. For example, a title at left 100 with text at
            // left 5 and width 40 gives a content left of 105 and a right of 145.
            commonPagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {
                @Override
                public int getContentLeft() {
                    int left = commonPagerTitleView.getLeft() + commonPagerTitleView.getChildAt(0).getLeft();
                    return left;
                }

                @Override
                public int getContentTop() {
                    // The vertical bounds are those of the whole title view, not of the text.
                    return commonPagerTitleView.getTop();
                }

                @Override
                public int getContentRight() {
                    int right = commonPagerTitleView.getChildAt(0).getWidth() + commonPagerTitleView.getChildAt(0).getLeft();
                    return commonPagerTitleView.getLeft() + right;

                }

                @Override
                public int getContentBottom() {
                    return commonPagerTitleView.getBottom();
                }
            });

            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    final View centerView = commonPagerTitleView.getChildAt(0);
                    centerView.setSelected(true);
                    if (centerView instanceof TextView) {
                        TextView textView = (TextView) centerView;
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        // Setting a plain colour here replaces the selector from
                        // createColorStateList, so after the first selection change the colours
                        // come from these two resources.
                        textView.setTextColor(ContextCompat.getColor(mContent.get(), R.color.color_000000));
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    final View centerView = commonPagerTitleView.getChildAt(0);
                    centerView.setSelected(true);
                    if (centerView instanceof TextView) {
                        TextView textView = (TextView) centerView;
                        textView.setTypeface(Typeface.DEFAULT);
                        textView.setTextColor(ContextCompat.getColor(mContent.get(), R.color.color_333333));
                    }
                    centerView.setSelected(false);
                }

                // Swipe progress is ignored, so styling changes only when a tab is fully selected
                // or deselected.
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
