/*
 * Builds a text-only tab strip for a MagicIndicator navigator: setTableInfo turns each string into
 * a CommonPagerTitleView that wraps a TextView, and getCount and getTitleView hand those to the
 * navigator. The selected tab is drawn bold in the selected color and the others plain in the
 * unselected color, and clicks report the tab index to an OnTitleClickListener. Each title reports
 * its text bounds, so the underline lines up with the text rather than the whole padded tab. Style
 * setters only affect the titles and the indicator that are built after they are called.
 */
package com.draterio.app.card.apt;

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

public class BoxTabTitleApt extends CommonNavigatorAdapter {


    /**
     * These are resource ids; the unselected one is read when a title is built and on each
     * deselection, and the selected one on each selection.
     */
    private int mTextSelectId  = R.color.color_333333;//选中后的字体颜色
    private int mTextUnSelectId =R.color.color_666666;//未选中字体颜色
    /**
     * This is a pixel size: the constructor reads it with getDimension, which returns pixels, and
     * getViews applies it with COMPLEX_UNIT_PX, so setTextSize must also be given pixels.
     */
    private float mTextSize;//字体大小
    private String IndicatorColor="#FFE100";//选中后的下划线颜色
    private float mLineWidth=10;//选中后的下划线宽
    private float LineHeight=3;//选中后的下划线高
    private OnTitleClickListener mListener;
    private List<CommonPagerTitleView> titles = new ArrayList<>();
    private WeakReference<Context> mContent;
    private LinePagerIndicator  linePagerIndicator;



    @Override
    public int getCount() {
        return titles!=null?titles.size():0;
    }

    /**
     * The context must be live here, because the default text size is read from its resources
     * right away.
     */
    public BoxTabTitleApt(Context context) {
        mContent = new WeakReference<>(context);
        mTextSize=mContent.get().getResources().getDimension(R.dimen.dp_14);

    }
    /**
     * 选中后的字体颜色
     * */
    public void sltTextColor(int TextSelectId) {
        mTextSelectId=TextSelectId;
    }
    /**
     * 未选中字体颜色
     * */
    public void unSltTextColor(int mTextUnSelectId) {
        this.mTextUnSelectId=mTextUnSelectId;
    }
    /**
     * 字体大小
     * */
    public void setTextSize(int mTextSize) {
        // Only titles built by a later setTableInfo call get the new size; existing TextViews keep
        // the size they already have.
        this.mTextSize=mTextSize;
    }
    /**
     * 选中后的下划线宽
     * */
    public void lineWidth(float LineWidth) {
        // This, like lineHeight and IndicatorColor, only has an effect before the first
        // getIndicator call, because the indicator is built once and then reused.
        mLineWidth=LineWidth;
    }
    /**
     * 选中后的下划线高
     * */
    public void lineHeight(float LineHeight) {
        this.LineHeight=LineHeight;
    }
    /**
     * 选中后的下划线颜色
     * */
    public void IndicatorColor(String Color) {
        // The value must be a string that Color.parseColor accepts, such as #RRGGBB or #AARRGGBB,
        // or building the indicator throws IllegalArgumentException.
        IndicatorColor=Color;
    }



    /**
     * This appends one title per string and keeps earlier titles; null or empty input adds
     * nothing.
     */
    public void setTableInfo(List<String>textInfo) {
        getViews(mContent.get(),textInfo);

    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The navigator passes an index below getCount; the click listener is replaced on each
        // call and reports the index captured here.
        CommonPagerTitleView titleView = titles.get(index);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener != null) {
                    mListener.onClick(index);

                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // The indicator is built on the first call only, with whatever line size and color the
        // setters had set by then.
        if (linePagerIndicator == null) {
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

    public void setOnTitleClick(OnTitleClickListener listener) {
        mListener = listener;
    }

    private void getViews(Context context, List<String> textInfo) {

        if (textInfo == null || textInfo.size() == 0) {
            return;
        }
        // The margins sit on one LayoutParams instance that every tab shares, so each TextView is
        // centered with equal space on both sides.
        int margin_left=UnitUtil.dip2px(5);
        int margin_right=UnitUtil.dip2px(5);
        final int count = textInfo.size();

        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.leftMargin = margin_left;
        mLayoutParams.rightMargin = margin_right;
        // These are separate wrap-content params for each TextView itself; setContentView then
        // uses mLayoutParams when it adds the view.
        FrameLayout.LayoutParams frameLayout=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < count; i++) {
            final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            final TextView mTextView = new TextView(context);
            mTextView.setLayoutParams(frameLayout);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
            // New titles start in the unselected color and normal weight; the navigator's
            // selection callbacks restyle them later.
            mTextView.setTextColor(ContextCompat.getColor(mContent.get(), mTextUnSelectId));
            mTextView.setText(textInfo.get(i));
            commonPagerTitleView.setContentView(mTextView, mLayoutParams);

            commonPagerTitleView.setContentPositionDataProvider(new CommonPagerTitleView.ContentPositionDataProvider() {

                @Override
                public int getContentLeft() {//获取内容的Left
                    // This adds the content view's left offset inside the title, which is its left
                    // margin, to the title's own left, so the bounds cover only the text; for
                    // example, a title at left 200 with content at child left 14 and width 56
                    // gives a content left of 214 and a right of 270.
                    return commonPagerTitleView.getLeft()+commonPagerTitleView.getChildAt(0).getLeft();//比如在xml上是FrameLayout就getChildAt(0)一下
                }

                @Override
                public int getContentTop() {//获取内容的Top
                    // Top and bottom are taken from the whole title view, so only the horizontal
                    // bounds are narrowed to the text.
                    return commonPagerTitleView.getTop();
                }
                @Override
                public int getContentRight() {//获取内容的Right
                    return commonPagerTitleView.getLeft() + commonPagerTitleView.getChildAt(0).getWidth() + commonPagerTitleView.getChildAt(0).getLeft();
                }

                @Override
                public int getContentBottom() {//获取内容的Bottom
                    return commonPagerTitleView.getBottom();
                }
            });
            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                @Override
                public void onSelected(int index, int totalCount) {
                    // getChildAt(0) is the content view set above; setSelected runs for any child,
                    // while the instanceof check guards the cast before the text is restyled.
                    View child = commonPagerTitleView.getChildAt(0);
                    child.setSelected(true);
                    if(child instanceof TextView){
                        TextView view = (TextView) child;
                        view.setTypeface(Typeface.DEFAULT_BOLD);
                        view.setTextColor(ContextCompat.getColor(mContent.get(), mTextSelectId));
                    }

                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    View child = commonPagerTitleView.getChildAt(0);
                    child.setSelected(false);
                    if(child instanceof TextView){
                        TextView view = (TextView) child;
                        view.setTypeface(Typeface.DEFAULT);
                        view.setTextColor(ContextCompat.getColor(mContent.get(), mTextUnSelectId));
                    }
                }

                // Nothing changes frame by frame while swiping; the style switches only on select
                // and deselect.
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

    public interface OnTitleClickListener {
        void onClick(int index);
    }

}
