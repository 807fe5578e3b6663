/*
 * Builds the tab title bar for a MagicIndicator CommonNavigator. setTableInfo turns each label
 * into a CommonPagerTitleView wrapping a TextView and keeps the views in titles, so getCount and
 * getTitleView serve prebuilt views instead of creating them. Selection callbacks switch a title
 * between bold dark text and regular grey text. Title clicks are forwarded by index to the single
 * OnTitleClickListener. The context is held weakly but is dereferenced while building and styling,
 * so it must still be alive whenever setTableInfo runs or a title changes state.
 */
package com.draterio.app.attention.adapter;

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
import com.draterio.app.attention.R;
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
 * 关注和粉丝头部顶部Adapter
 */
public class AttentionTableAdapter extends CommonNavigatorAdapter {

    /*数据*/
    private List<CommonPagerTitleView> titles = new ArrayList<>(); // 表头数据
    /*标题*/
    private WeakReference<Context> mContent;
    /**
     * Only one listener is kept; setOnTitleClick replaces any earlier one.
     */
    private OnTitleClickListener mListener;
    /*线*/
    private LinePagerIndicator mIndicator;  //底部线
    /*接口*/
    public interface OnTitleClickListener{
        void onClick(int index);
    }
    /**************************************************************
     ** adapter lifecycle
     **************************************************************/
    public AttentionTableAdapter(Context context){
        // Every later mContent.get() call assumes the context has not been cleared yet.
        this.mContent = new WeakReference<>(context);
    }

    /************************************************************************
     ** $name         :   setTableInfo
     ** $description  :    设置布局
     ** $return       :   void
     ************************************************************************/
    public void setTableInfo(List<String> tableInfo){
        // Clearing first means a new label list replaces the previous titles instead of adding to
        // them.
        titles.clear();
        getViews(mContent.get(),tableInfo);
    }

    /**************************************************************
     ** super methods
     **************************************************************/

    /** 页面表格数据 **/
    @Override
    public int getCount() {
        // titles starts as an empty list and is only cleared or added to, so a null or empty label
        // list gives a count of 0.
        return titles != null ? titles.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Returns the prebuilt view, so index must be below getCount(); each call sets a fresh
        // click listener that replaces the previous one.
        CommonPagerTitleView titleView = titles.get(index);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(mListener != null){
                    // The index is captured from this getTitleView call, so the listener gets the
                    // tab's position, e.g. 1 for the second label.
                    mListener.onClick(index);
                }
            }
        });
        return titleView;
    }

    /** 页面底部线 **/
    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The indicator is created once with the first context passed in and reused on later
        // calls.
        if (mIndicator == null){
            mIndicator = new LinePagerIndicator(context);
            // Exact mode uses the fixed line width of 20dp set below.
            mIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            mIndicator.setLineHeight(UnitUtil.dip2px((float)3));
            mIndicator.setLineWidth(UnitUtil.dip2px((float)20));
            // A 1.5dp radius is half the 3dp height, so the line ends are fully rounded.
            mIndicator.setRoundRadius(UIUtil.dip2px(context,1.5));
            // The #AARRGGBB value has zero alpha, so the line is still sized and moved but drawn
            // fully transparent.
            mIndicator.setColors(Color.parseColor("#00000000"));
            mIndicator.setYOffset(UIUtil.dip2px(context,5));
        }
        return mIndicator;
    }


    /**************************************************************
     ** outside methods
     **************************************************************/
    public void setOnTitleClick(OnTitleClickListener listener){
        mListener = listener;
    }

    /**************************************************************
     ** additional methods
     **************************************************************/
    /************************************************************************
     ** $name         :   getViews
     ** $return       : void
     ************************************************************************/
    private void getViews(Context context, final List<String> list){
        // A null or empty list builds nothing, which leaves titles empty.
        if(list != null && list.size() != 0){
            int leftX = UnitUtil.dip2px(15); //间距
            int rightX = UnitUtil.dip2px(15); //间距
            int listSize = list.size();

            // The size is read in pixels from the dp_17 dimension and applied with
            // COMPLEX_UNIT_PX, so it is not scaled a second time.
            float leftSize = mContent.get().getResources().getDimension(R.dimen.dp_17);
            // The TextView is centred in each title with 15dp side margins; the same two
            // layout-param objects are reused for every title built in this loop.
            FrameLayout.LayoutParams mLheadL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mLheadL.gravity = Gravity.CENTER;
            mLheadL.leftMargin = leftX;
            mLheadL.rightMargin = rightX;

            FrameLayout.LayoutParams mTheadL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            for(int i = 0; i < listSize; i++){
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                TextView textView = new TextView(context);
                textView.setLayoutParams(mTheadL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftSize);
                textView.setText(list.get(i));
                commonPagerTitleView.setContentView(textView,mLheadL);
                // The content bounds tell the indicator where the text sits. Left is the title
                // view's left plus the TextView's offset inside it, e.g. a title at 100px with the
                // text at 15px gives 115px; top and bottom are those of the whole title view.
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
                        // The right edge is the text width plus its inner offset, added to the
                        // title's left, e.g. 100 + (60 + 15) = 175px.
                        int ii = commonPagerTitleView.getChildAt(0).getWidth() + commonPagerTitleView.getChildAt(0).getLeft();
                        return commonPagerTitleView.getLeft() + ii ;
                    }

                    @Override
                    public int getContentBottom() {
                        return commonPagerTitleView.getBottom();
                    }
                });

                // Both callbacks expect getChildAt(0) to be the TextView passed to setContentView;
                // the instanceof checks skip styling for any other view. Colours are read through
                // mContent.get().
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        View childAt = commonPagerTitleView.getChildAt(0);
                        // A selected title is drawn in bold with the darker colour.
                        childAt.setSelected(true);
                        if (childAt instanceof TextView) {
                            ((TextView) childAt).setTypeface(Typeface.DEFAULT_BOLD);//加粗
                            ((TextView) childAt).setTextColor(ContextCompat.getColor(mContent.get(), R.color.color_333333));
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        View childAt = commonPagerTitleView.getChildAt(0);
                        // The selected flag is set to true here and cleared at the end, so the
                        // view always finishes in the deselected state.
                        childAt.setSelected(true);
                        if (childAt instanceof TextView) {
                            ((TextView) childAt).setTypeface(Typeface.DEFAULT);
                            ((TextView) childAt).setTextColor(ContextCompat.getColor(mContent.get(), R.color.color_999999));
                        }
                        // The deselected title goes back to regular weight with the grey colour.
                        childAt.setSelected(false);
                    }

                    // The scroll progress callbacks are empty, so the style changes only on full
                    // selection, not part way through a swipe.
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });

                // Views are added in label order, so index i in titles matches the label at
                // position i.
                titles.add(commonPagerTitleView);
            }
        }
    }


}
