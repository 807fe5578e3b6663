/*
 * Builds the tab strip for a MagicIndicator navigator, where each tab is an inflated item with a
 * circle-cropped image and a title taken from a BoxProductData entry. setTableInfo must run first:
 * it builds one CommonPagerTitleView per entry into titles, and getCount and getTitleView then
 * hand those to the navigator. Selection callbacks from the navigator switch a title between bold
 * text in the selected color and plain text in the unselected color. Clicks report the tab index
 * to an OnTitleClickListener, and the underline indicator is created once and then reused.
 */
package com.draterio.app.card.apt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.card.data.BoxProductData;
import com.draterio.app.image.util.ImUrlUtil;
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

public class BoxTabPicApt extends CommonNavigatorAdapter {

    /**
     * These are color resource ids, not color values; each one is resolved through ContextCompat
     * whenever a tab changes selection, so a new id takes effect at the next selection change.
     */
    private int mTextSelectId = R.color.color_333333;
    private int mTextUnSelectId = R.color.color_666666;
    /**
     * This is parsed with Color.parseColor, so it must be a #RRGGBB or #AARRGGBB string; this
     * class has no setter for it, mLineWidth or LineHeight, so the indicator style is fixed here.
     */
    private String IndicatorColor = "#00000000";
    private float mLineWidth = 10;
    private float LineHeight = 3;
    private OnTitleClickListener mListener;
    private List<CommonPagerTitleView> titles = new ArrayList<>();
    /**
     * This reference is held weakly, and every view build and color lookup calls get() on it.
     */
    private WeakReference<Context> mContent;
    private LinePagerIndicator linePagerIndicator;


    /**
     * This stays zero until setTableInfo has added titles, so the navigator shows no tabs before
     * then.
     */
    @Override
    public int getCount() {
        return titles!=null?titles.size():0;
    }

    public BoxTabPicApt(Context context) {
        this.mContent = new WeakReference<>(context);
    }
    /**
     * 选中后的字体颜色
     */
    public void sltTextColor(int TextSelectId) {
        mTextSelectId = TextSelectId;
    }

    /**
     * 未选中字体颜色
     */
    public void unSltTextColor(int mTextUnSelectId) {
        this.mTextUnSelectId = mTextUnSelectId;
    }

    /**
     * This appends one title per entry and keeps earlier titles, so a second call grows getCount
     * by the new list's size; a null or empty list adds nothing.
     */
    public void setTableInfo(List<BoxProductData> picInfo) {
        getViews(mContent.get(), picInfo);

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
        // The indicator is built on the first call only; later calls return the same object with
        // the settings it got then.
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

    private void getViews(Context context, List<BoxProductData> picInfo) {

        if (picInfo == null || picInfo.size() == 0) {
            return;
        }
        // Both margins go on one LayoutParams instance that every tab shares, so each item sits
        // centered with equal space on each side.
        int margin_left = UnitUtil.dip2px(7.5f);
        int margin_right = UnitUtil.dip2px(7.5f);
        final int count = picInfo.size();

        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.leftMargin = margin_left;
        mLayoutParams.rightMargin = margin_right;

        for (int i = 0; i < count; i++) {
            CommonPagerTitleView mTextView = new CommonPagerTitleView(context);
            // The item is inflated with a null root, so its root layout parameters are not
            // applied; setContentView below supplies mLayoutParams instead.
            View item = LayoutInflater.from(mContent.get()).inflate(R.layout.box_tab_pic_item,null);
            ImageView pic =  item.findViewById(R.id.im_pic);
            TextView tvTitle =  item.findViewById(R.id.tv_title);

            // The image URL is first passed through ImUrlUtil.onChangeUrl together with the target
            // view, then loaded circle-cropped with a 1000 ms cross-fade.
            Glide.with(mContent.get())
                    .load(ImUrlUtil.onChangeUrl(picInfo.get(i).box_product_class_img, pic))
                    .apply(RequestOptions.circleCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into(pic);
            tvTitle.setText(picInfo.get(i).box_product_class_name);
            mTextView.setContentView(item, mLayoutParams);
            // Only select and deselect restyle the title; onLeave and onEnter do nothing, so there
            // is no gradual change while swiping, and before the first callback the title keeps
            // the style from the layout.
            mTextView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                    tvTitle.setTextColor(ContextCompat.getColor(mContent.get(), mTextSelectId));
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    tvTitle.setTypeface(Typeface.DEFAULT);
                    tvTitle.setTextColor(ContextCompat.getColor(mContent.get(), mTextUnSelectId));
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }
            });
            titles.add(mTextView);
        }

    }

    public interface OnTitleClickListener {
        void onClick(int index);
    }

}
