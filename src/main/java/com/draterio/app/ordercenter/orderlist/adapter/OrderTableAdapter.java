/*
 * Builds the tab titles and the underline indicator for a MagicIndicator CommonNavigator from a
 * list of label strings. setTableInfo must run before the navigator asks for titles: it creates
 * one CommonPagerTitleView per string and adds it to the titles list, which getCount and
 * getTitleView then read by index. Each title wraps a TextView whose colour, weight and size
 * follow the navigator's selection callbacks. Taps are passed by position to a single
 * OnTitleClickListener, and the indicator is built once and reused.
 */
package com.draterio.app.ordercenter.orderlist.adapter;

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
import com.draterio.app.ordercenter.R;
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

public class OrderTableAdapter extends CommonNavigatorAdapter {

    /**
     * Held weakly so the adapter does not keep the Context alive; it is only read when
     * setTableInfo builds views.
     */
    private WeakReference<Context> mContent;
    /**
     * Prebuilt title views, one per label and indexed by tab position; getTitleView hands these
     * out instead of creating new ones.
     */
    private List<CommonPagerTitleView> titles = new ArrayList<>();

    public OrderTableAdapter(Context context) {
        this.mContent = new WeakReference<>(context);
    }

    /**
     * Each call appends views for the given labels to titles; a null or empty list adds nothing.
     */
    public void setTableInfo(List<String> list){
        getViews(mContent.get(),list);
    }


    @Override
    public int getCount() {
        // The count equals the number of prebuilt titles, so it stays 0 until setTableInfo has
        // added labels.
        return titles != null? titles.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The Context passed here is unused and the view built in setTableInfo is returned; each
        // call replaces any earlier click listener on that view with a new one.
        CommonPagerTitleView titleView = titles.get(index);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mListener != null){
                    // index is captured per call, so the listener receives the position of the
                    // tapped tab.
                    mListener.onClick(index);
                }
            }
        });
        return titleView;
    }

    private LinePagerIndicator linePagerIndicator;

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Created on the first call and cached, so later calls return the same indicator and
        // ignore their context argument.
        if (linePagerIndicator == null) {
            linePagerIndicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws a line of the fixed 15dp width set below rather than one matching
            // the title's width.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UnitUtil.dip2px(3));
            linePagerIndicator.setLineWidth(UnitUtil.dip2px(15));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            // The alpha byte is 00, so the line is fully transparent and the selected tab shows
            // only through its text styling.
            linePagerIndicator.setColors(Color.parseColor("#00000000"));
        }
        return linePagerIndicator;
    }

    private  OnTitleClickListener mListener;
    public void setOnTitleClick(  OnTitleClickListener listener){
        this.mListener = listener;
    }

    public interface OnTitleClickListener{
        void onClick(int position);
    }


    /**
     * ColorStateList picks the first state set that matches, so selected maps to black, and the
     * empty set, which matches every state, must come last as the gray default.
     */
    private ColorStateList createColorStateList() {
        int[] colors = new int[]{Color.parseColor("#FF000000"), Color.parseColor("#FF999999")};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        ColorStateList list = new ColorStateList(states, colors);
        return list;
    }

    //为列表中的每个标题创建一个标签视图
    private void getViews(Context context,List<String> list) {
        // Nothing is built for null or empty input, and titles is left unchanged.
        if(list==null||list.size()==0){
            return;
        }
        final int leftMargin = UnitUtil.dip2px(5);
        final int rightMargin=  UnitUtil.dip2px(5);
        int length =list.size();
        // Initial text size before any selection callback; it equals the selected size, while
        // deselected titles shrink to dp_13.
        final float normalSize =  context.getResources().getDimension(R.dimen.dp_15);;

        // title
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers the text in its title container with 5dp side margins and a 3dp bottom gap.
        lp.gravity = Gravity.CENTER;
        lp.leftMargin = leftMargin;
        lp.rightMargin = rightMargin;
        lp.bottomMargin = UnitUtil.dip2px(3);

        ColorStateList colorList = createColorStateList();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < length; i++) {


            // A new container is made for each label; the anonymous callbacks below capture this
            // variable, so each callback refers to its own title.
            CommonPagerTitleView  commonPagerTitleView = new CommonPagerTitleView(context);
            TextView tv = new TextView(context);
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
            tv.setTextColor(colorList);
            tv.setText(list.get(i));
            commonPagerTitleView.setContentView(tv, lp);
            commonPagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {
                @Override
                public int getContentLeft() {
                    // Content bounds are in the navigator's coordinates: the container's left plus
                    // the text's offset inside it. For a container at 100 with the text at offset
                    // 12 and 60 wide, left is 112 and right is 172, so the indicator follows the
                    // text rather than the whole tab.
                    return commonPagerTitleView.getLeft() + commonPagerTitleView.getChildAt(0).getLeft() ;
                }


                @Override
                public int getContentTop() {
                    // Vertical bounds use the whole container rather than the text.
                    return commonPagerTitleView.getTop();
                }

                @Override
                public int getContentRight() {
                    return commonPagerTitleView.getLeft() + (commonPagerTitleView.getChildAt(0).getWidth()+ commonPagerTitleView.getChildAt(0).getLeft());
                }

                @Override
                public int getContentBottom() {
                    return commonPagerTitleView.getBottom();
                }
            });
            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount ) {
                    View view = commonPagerTitleView.getChildAt(0);
                    // Marking the view selected switches its text colour to black through the
                    // ColorStateList.
                    view.setSelected(true);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        // Selected titles are bold at dp_15.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_15));
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    View view = commonPagerTitleView.getChildAt(0);
                    view.setSelected(true);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setTypeface(Typeface.DEFAULT);
                        // Deselected titles use the regular typeface at dp_13; the
                        // setSelected(false) after this returns the colour to the gray default.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dp_13));
                    }
                    view.setSelected(false);
                }

                // Scroll progress between tabs is ignored, so styling changes only on full
                // selection and deselection.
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
