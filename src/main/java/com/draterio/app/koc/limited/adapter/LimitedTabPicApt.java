/*
 * Builds tab titles for a MagicIndicator CommonNavigator, each inflated from home_tab_view with a
 * text label and a picture that shows only on the selected tab. setTableInfo must run before the
 * navigator asks for getCount, because it fills the titles list that getCount and getTitleView
 * read. getTitleView hands back those prebuilt views rather than creating new ones. Selection
 * styling is driven by the navigator through each title's change listener, and clicks are
 * forwarded as positions to an OnTitleClickListener. A single line indicator is created on first
 * request and reused.
 */
package com.draterio.app.koc.limited.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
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

public class LimitedTabPicApt extends CommonNavigatorAdapter {

    /**
     * These are color resource ids, not color ints. They are resolved through ContextCompat on
     * every selection change, so changing them after setTableInfo still affects later selections.
     */
    private int mTextSelectId=R.color.color_333333;
    private int mTextUnSelectId= R.color.color_666666;
    private OnTitleClickListener mListener;
    private LinePagerIndicator linePagerIndicator;
    /**
     * Parsed by Color.parseColor as an ARGB string when the indicator is first built.
     */
    private String IndicatorColor="#00000000";
    /**
     * Width and height are in dp, and both are read only once, when getIndicator first creates the
     * indicator.
     */
    private float mLineWidth=50f;
    private float LineHeight=6;
    /**
     * Filled by getViews and never cleared, so each non-empty setTableInfo call appends tabs after
     * the existing ones.
     */
    private List<CommonPagerTitleView> titles=new ArrayList<>();

    /**
     * Held weakly so the adapter does not keep the Context alive; it is dereferenced in
     * setTableInfo and again in every selection callback.
     */
    private WeakReference<Context> mContent;


    public LimitedTabPicApt(Context context){
        mContent=new WeakReference<>(context);
    }

    /**
     * 选中颜色
     * @param mTextSelectId
     */

    public void sltTextColor(int mTextSelectId){
        this.mTextSelectId=mTextSelectId;
    }

    /**
     * Sets the color resource for deselected titles; it takes effect on the next onDeselected
     * callback.
     */
    public void unSltTextColor(int mTextUnSelectId) {
        this.mTextUnSelectId = mTextUnSelectId;
    }

    /**
     * A null or empty list returns early and leaves any existing tabs untouched.
     */
    public void setTableInfo(List<String> tableInfos){
        getViews(mContent.get(),tableInfos);
    }

    @Override
    public int getCount() {
        return titles !=null ? titles.size() : 0;

    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        // The position must be below getCount; the view returned is the one built in getViews, not
        // a fresh one.
        CommonPagerTitleView commonPagerTitleView = titles.get(position);
        // Each call replaces the previous listener with one that captures the position passed now.
        // Without an OnTitleClickListener a click only reaches the tracking hook.
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mListener!=null){
                    mListener.onClick(position);
                }
            }
        });
        return commonPagerTitleView;

    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Built once with the Context of the first call and cached; later calls return the same
        // instance whatever Context they pass.
        if (linePagerIndicator==null){
            linePagerIndicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed width set below rather than following the
            // title width.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UnitUtil.dip2px(LineHeight));
            linePagerIndicator.setLineWidth(UnitUtil.dip2px(mLineWidth));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            linePagerIndicator.setColors(Color.parseColor(IndicatorColor));
            linePagerIndicator.setYOffset(UIUtil.dip2px(context,6));
        }
        return linePagerIndicator;
    }


    public void setOnTitleClick(OnTitleClickListener mListener){
        this.mListener=mListener;
    }

    private void getViews(final Context mc, List<String> listTitle){
        if (listTitle==null || listTitle.size()==0){
            return;
        }
        // Each title gets 7.5 dp on both sides.
        final int leftMargin = UnitUtil.dip2px(7.5f);
        final int rightMargin=UnitUtil.dip2px(7.5f);
        int size=listTitle.size();
        // One LayoutParams object is shared by every title view, so all tabs get the same gravity,
        // margins and width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity=Gravity.CENTER;
        layoutParams.leftMargin=leftMargin;
        layoutParams.rightMargin=rightMargin;
        // The fixed 180 dp width replaces the WRAP_CONTENT width set in the constructor above.
        layoutParams.width = UIUtil.dip2px(mc,180);//控制标题宽度

        for (int i = 0; i < size; i++) {
            CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mc);
            // Inflated without a parent; the shared layoutParams passed to setContentView supply
            // the layout instead.
            View view=LayoutInflater.from(mContent.get()).inflate(R.layout.home_tab_view, null);
            final ImageView imPic=(ImageView) view.findViewById(R.id.im_pic);
            final TextView tvTitle=(TextView)view.findViewById(R.id.tab_title);
            tvTitle.setText(listTitle.get(i));
            commonPagerTitleView.setContentView(view,layoutParams);
            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                public void onSelected(int index, int totalCount) {
                        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mc.getResources().getDimension(R.dimen.dp_16));
                        tvTitle.setTextColor(ContextCompat.getColor(mContent.get(),mTextSelectId));
                        imPic.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                  tvTitle.setTypeface(Typeface.DEFAULT);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mc.getResources().getDimension(R.dimen.dp_15));
                    tvTitle.setTextColor(ContextCompat.getColor(mContent.get(),mTextUnSelectId));
                    // INVISIBLE rather than GONE keeps the picture's space, so the tab does not
                    // change size when the selection moves.
                    imPic.setVisibility(View.INVISIBLE);
                }

                // Left empty, so styles switch at once on select and deselect, with no blending
                // while the pager is swiped.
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
     * Receives the index of the clicked title, as captured in getTitleView.
     */
    public interface OnTitleClickListener {
        void onClick(int index);
    }
}
