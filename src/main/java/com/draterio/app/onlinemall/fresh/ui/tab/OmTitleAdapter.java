/*
 * Builds the tab titles and the indicator for a MagicIndicator common navigator from a list of tab
 * entries. setTableInfo turns each entry's cat_name into a text title wrapped in a
 * CommonPagerTitleView and keeps them in a list that getCount and getTitleView read, and a click
 * on a title is forwarded to the registered OnTitleClickListener with its index. Selecting a tab
 * makes its text bold at 17, deselecting restores regular text at 15, and the text colour follows
 * the selected state. The context is held weakly, so setTableInfo must run while the context given
 * to the constructor is still alive.
 */
package com.draterio.app.onlinemall.fresh.ui.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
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

public class OmTitleAdapter extends CommonNavigatorAdapter {

    /**
     * Created lazily on the first getIndicator call and reused afterwards.
     */
    private LinePagerIndicator linePagerIndicator;
    /**
     * Filled by getViews and read by index in getTitleView, so navigator indexes must stay within
     * its size.
     */
    private List<CommonPagerTitleView> titles = new ArrayList<>();

    /**
     * Held weakly so the adapter does not keep the context alive; getViews reads it for resources
     * and for creating the views.
     */
    private WeakReference<Context> mContent;

    /**
     * Titles replace the existing list, so calling this again with new tabs rebuilds the titles.
     */
    public void setTableInfo(List<MallTableInfoEntity> mTableInfo) {
        // The views are built with the constructor's context from the weak reference, not with the
        // context the navigator passes in.
        getViews(mContent.get(), mTableInfo);
    }

    public OmTitleAdapter(Context context) {
        this.mContent = new WeakReference<>(context);
    }

    @Override
    public int getCount() {
        return null != titles ? titles.size() : 0;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The listener is set again on every call and captures this index, so the callback reports
        // the title's own position.
        CommonPagerTitleView title = titles.get(index);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != mListener) mListener.onClick(index);
            }
        });
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        if (null == linePagerIndicator) {
            linePagerIndicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed 20 dp width set below instead of matching
            // the title width.
            linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            linePagerIndicator.setLineHeight(UnitUtil.dip2px(3));
            linePagerIndicator.setLineWidth(UnitUtil.dip2px(20));
            linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
            // Alpha 00 makes the line fully transparent, so the indicator takes its position but
            // shows nothing.
            linePagerIndicator.setColors(Color.parseColor("#00000000"));
        }
        return linePagerIndicator;
    }

    /**
     * Optional; when it is null, title clicks are ignored.
     */
    private OnTitleClickListener mListener;

    public interface OnTitleClickListener {
        void onClick(int pos);
    }

    public void setOnTitleClick(OnTitleClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Order matters because ColorStateList uses the first matching entry and the empty state set
     * matches any view, so selected must come first: a selected title gets #FF333333, any other
     * #FF999999.
     */
    private ColorStateList createColorStateList() {
        int selected = Color.parseColor("#FF333333");
        int normal = Color.parseColor("#FF999999");

        int[] colors = new int[]{selected, normal};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    // Builds one title view per tab entry and appends it to the title list.
    private void getViews(Context context, List<MallTableInfoEntity> mTableInfo) {
        // Null or empty input leaves the existing titles in place, since the clear below is not
        // reached.
        if (null == mTableInfo) return;
        if (mTableInfo.size() == 0) return;
        titles.clear();

        int size = mTableInfo.size();
        // 12.5 dp serves both as the horizontal gap beside each title and as the top and bottom
        // margin.
        int mPadding = UnitUtil.dip2px(12.5f);
        int mRight = UnitUtil.dip2px(12.5f);

        // Text size in pixels from the dimension resource, applied with COMPLEX_UNIT_PX so it is
        // not scaled a second time.
        float mSize = mContent.get().getResources().getDimension(R.dimen.dp_15);

        // The first title gets a 15 dp left margin, the last a 30 dp right margin, and the rest
        // 12.5 dp on each side, so the row has wider edges than inner gaps.
        FrameLayout.LayoutParams mFirstParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFirstParams.gravity = Gravity.CENTER;
        mFirstParams.leftMargin = UnitUtil.dip2px(15);
        mFirstParams.rightMargin = mPadding;
        mFirstParams.topMargin = mRight;
        mFirstParams.bottomMargin = mRight;

        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.CENTER;
        mParams.leftMargin = mPadding;
        mParams.rightMargin = mPadding;
        mParams.topMargin = mRight;
        mParams.bottomMargin = mRight;


        FrameLayout.LayoutParams mEndParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mEndParams.gravity = Gravity.CENTER;
        mEndParams.leftMargin = mPadding;
        mEndParams.rightMargin = UnitUtil.dip2px(30);
        mEndParams.topMargin = mRight;
        mEndParams.bottomMargin = mRight;

        ColorStateList list = createColorStateList();
        // Plain wrap-content params for each TextView; the margins come from the params passed to
        // setContentView.
        FrameLayout.LayoutParams LrParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
            TextView textView = new TextView(context);
            textView.setLayoutParams(LrParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSize);
            textView.setTextColor(list);
            textView.setText(mTableInfo.get(i).cat_name);
            // With a single tab, i == 0 is checked first, so that one title gets the first-title
            // margins rather than the end ones.
            if (i == 0)
                commonPagerTitleView.setContentView(textView, mFirstParams);
            else if (i == size - 1)
                commonPagerTitleView.setContentView(textView, mEndParams);
            else
                commonPagerTitleView.setContentView(textView, mParams);
            // Reports the text's bounds instead of the whole title view so the indicator lines up
            // with the text, not the margins around it.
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
                    // Right edge is the title's left plus the child's offset and width, e.g. title
                    // left 100, child left 38, width 60 gives 198, while getContentLeft gives 138.
                    int mLeft = commonPagerTitleView.getChildAt(0).getWidth() + commonPagerTitleView.getChildAt(0).getLeft();
                    return commonPagerTitleView.getLeft() + mLeft;
                }

                @Override
                public int getContentBottom() {
                    return commonPagerTitleView.getBottom();
                }
            });

            commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    // getChildAt(0) is the TextView given to setContentView; its selected state
                    // drives the colour list built above.
                    View view = commonPagerTitleView.getChildAt(0);
                    view.setSelected(true);
                    if (view instanceof TextView) {
                        TextView mView = ((TextView) view);
                        mView.setTypeface(Typeface.DEFAULT_BOLD);
                        // setTextSize(float) takes sp units, unlike the px size used when the
                        // title was built.
                        mView.setTextSize(17f);
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    View view = commonPagerTitleView.getChildAt(0);
                    view.setSelected(true);
                    if (view instanceof TextView) {
                        TextView mView = ((TextView) view);
                        mView.setTypeface(Typeface.DEFAULT);
                        mView.setTextSize(15f);
                    }
                    // The view ends deselected, so the colour list switches back to the normal
                    // grey.
                    view.setSelected(false);
                }

                // Swipe progress is not used; titles change only on a full select or deselect.
                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }
            });

            // Titles are added in tab order, so title index i stays tied to entry i.
            titles.add(commonPagerTitleView);
        }
    }
}
