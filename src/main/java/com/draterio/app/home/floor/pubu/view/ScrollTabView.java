/*
 * Shows a horizontally scrolling row of tabs built from a list of SelectItem and keeps one of them
 * selected. addTab rebuilds every TabView from the list and selects the last item flagged as
 * selected, or the first one. setCurrentItem restyles every tab through TabView.setSelected and
 * posts a scroll that centers the chosen tab. The outer fields isCeiling, currentPosition and
 * isShowSubTitle are shared with the inner TabView, which reads isCeiling when styling and writes
 * isShowSubTitle when it is bound. notifyDataSetChanged fades the subtitles and shifts both text
 * lines as an outside value changes, and isOpen reports that fade state back.
 */
package com.draterio.app.home.floor.pubu.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.home.R;
import com.draterio.app.home.floor.pubu.SelectItem;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ScrollTabView extends HorizontalScrollView {
    private LinearLayout mTabLayout;
    private List<TabView> tabViewList = new ArrayList<>();
    /**
     * Reports the click to the GrowingIO agent, moves the selection to the tapped tab, then tells
     * the listener; the selection is applied before the callback, so the listener already sees the
     * new styling and currentPosition.
     */
    private final View.OnClickListener mTabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            TabView tabView = (TabView) v;
            setCurrentItem(tabView.getIndex());
            if (onTabSelectListener != null) {
                onTabSelectListener.onTabSelect(tabView, tabView.getIndex());
            }
        }
    };
    /**
     * Read by every TabView.setSelected call to choose which of the two text lines carries the
     * highlight; changed through setCeiling.
     */
    public boolean isCeiling = false;
    /**
     * Index of the selected tab, written only by setCurrentItem after its range check; setCeiling
     * restyles this tab.
     */
    public int currentPosition = 0;

    public ScrollTabView(Context context) {
        this(context, null);
    }

    /**
     * Stores the mode, then restyles only the current tab; other tabs keep their colors until the
     * next setSelected pass. When isShowSubTitle is false, only the flag changes. In this mode the
     * highlight background goes on the bold title and the subtitle turns grey; otherwise the
     * subtitle gets white text on the highlight color and the title goes back to normal and
     * transparent.
     */
    public void setCeiling(boolean isCeiling) {
        this.isCeiling = isCeiling;
        if (!isShowSubTitle) {
            return;
        }
        if (isCeiling) {
            // Re-shows subtitles for items that have one and whose widgets_data_show_title is 1;
            // items without one are left as they are.
            for (int i = 0; i < tabViewList.size(); i++) {
                SelectItem tabItem = tabViewList.get(i).item;
                if (!TextUtils.isEmpty(tabItem.subTitle) && tabItem.widgets_data_show_title == 1) {
                    tabViewList.get(i).tv_subTitle.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tabViewList.get(i).tv_subTitle, View.VISIBLE);
                }
                tabViewList.get(currentPosition).tv_subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.fl_999999));
                tabViewList.get(currentPosition).tv_subTitle.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }
            tabViewList.get(currentPosition).tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabViewList.get(currentPosition).tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_FFE100));
        } else {
            for (int i = 0; i < tabViewList.size(); i++) {
                SelectItem tabItem = tabViewList.get(i).item;
                if (!TextUtils.isEmpty(tabItem.subTitle) && tabItem.widgets_data_show_title == 1) {
                    tabViewList.get(i).tv_subTitle.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tabViewList.get(i).tv_subTitle, View.VISIBLE);
                }
            }
            tabViewList.get(currentPosition).tv_subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tabViewList.get(currentPosition).tv_subTitle.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_FFE100));
            tabViewList.get(currentPosition).tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabViewList.get(currentPosition).tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        }
    }

    /**
     * Written by TabView.setData for each tab as it is bound, so after addTab it holds the result
     * for the last item in the list.
     */
    public boolean isShowSubTitle = false;

    public ScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // One LinearLayout holds all tabs; its wrap-content width lets it grow wider than the
        // scroll view, which is what makes it scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Kept in the same order as the children of mTabLayout; setCurrentItem and
     * notifyDataSetChanged index both with one counter.
     */
    private List<SelectItem> items;

    /**
     * Replaces all tabs, each with 3dp margins on both sides. If several items are flagged
     * isSelected, the last one wins; with none flagged, tab 0 is selected. An empty list leaves no
     * tabs, and setCurrentItem then returns on its range check.
     */
    public void addTab(List<SelectItem> items) {
        this.items = items;
        mTabLayout.removeAllViews();
        tabViewList.clear();
        int tabCount = items.size();
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int leftMargin = UIUtil.dip2px(getContext(), 3);
        int rightMargin = UIUtil.dip2px(getContext(), 3);
        ll_param.setMargins(leftMargin, 0, rightMargin, 0);
        int selectPosition = 0;
        for (int i = 0; i < tabCount; i++) {
            TabView tabView = createTabView(i, items.get(i));
            mTabLayout.addView(tabView, ll_param);
            tabViewList.add(tabView);
            if (items.get(i).isSelected) {
                selectPosition = i;
            }
        }
        setCurrentItem(selectPosition);
        requestLayout();
    }

    /**
     * Stores index and item before setData, since setSelected later reads item; every tab shares
     * the one click listener.
     */
    private TabView createTabView(int index, SelectItem selectItem) {
        TabView tabView = new TabView(getContext());
        tabView.mIndex = index;
        tabView.item = selectItem;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mTabClickListener);
        tabView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        tabView.setData(selectItem);
        return tabView;
    }

    /**
     * Needs addTab first, as it reads items. An out-of-range index is ignored and keeps the old
     * selection. Every tab is restyled, not only the old and new ones, so each tab's item also
     * gets its selected flag updated.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        currentPosition = index;
        final int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final TabView child = (TabView) mTabLayout.getChildAt(i);
            final boolean isSelect = i == index;
            child.setSelected(isSelect);
            if (isSelect) {
                animateToTab(index);
            }
        }
    }

    private Runnable mTabSelector;

    /**
     * Cancels any scroll still pending from an earlier selection, so fast taps end on the last tab
     * chosen. Posting defers the math until after layout, when getLeft and getWidth hold real
     * values.
     */
    private void animateToTab(int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            @Override
            public void run() {
                // Centers the tab: with left 500, tab width 100 and view width 400, this gives 500
                // - 150 = 350. Results below zero or past the end are clamped by the scroll view.
                final int scrollPixels = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPixels, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }

    /**
     * Copies alpha and offset into every item and moves each tab's views. Subtitle alpha is 1 -
     * alpha, so 0.25 gives 0.75. Both lines shift by offset / 4 in integer math, so 10 gives 2 and
     * -7 gives -1. The returns leave the whole method, so later tabs are skipped too.
     */
    public void notifyDataSetChanged(int state, float alpha, int offset) {
        int tabCount = mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            TabView tabView = (TabView) mTabLayout.getChildAt(i);
            SelectItem selectItem = items.get(i);
            // stop when the tabs are already at the end state for this change
            if (1 == state && selectItem.getAlpha() == 0.0) {
                return;
            }
            if (2 == state && selectItem.getAlpha() == 1.0) {
                return;
            }

            if (3 == state && selectItem.getAlpha() == 0.0) {
                return;
            }

            selectItem.setAlpha(alpha);
            selectItem.setVerticalOffse(offset);
            tabView.findViewById(R.id.sub_title).setAlpha(1 - alpha);
            tabView.findViewById(R.id.sub_title).setTranslationY(offset / 4);
            tabView.findViewById(R.id.tab_title).setTranslationY(offset / 4);
        }
    }

    /**
     * One tab holding a title and an optional subtitle inflated from pubu_custom_tab_view. As an
     * inner class it reads isCeiling and writes isShowSubTitle of the enclosing view.
     */
    public class TabView extends LinearLayout {
        private int mIndex;
        private RoundTextView tv_title;
        private RoundTextView tv_subTitle;
        private SelectItem item;

        public TabView(Context context) {
            super(context);
            init();
        }

        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            inflate(getContext(), R.layout.pubu_custom_tab_view, this);
            // Before the tab is added to a parent, getRootView returns the tab itself, so the
            // lookups search the layout just inflated.
            initView(getRootView());
        }

        private void initView(View view) {
            tv_title = view.findViewById(R.id.tab_title);
            tv_subTitle = view.findViewById(R.id.sub_title);
        }

        /**
         * A null item leaves the views untouched. The subtitle shows only when it is non-empty and
         * widgets_data_show_title is 1; otherwise it is GONE and takes no space.
         */
        public void setData(SelectItem selectItem) {
            if (selectItem != null) {
                tv_title.setText(selectItem.title);
                if (TextUtils.isEmpty(selectItem.subTitle) || selectItem.widgets_data_show_title != 1) {
                    isShowSubTitle = false;
                    tv_subTitle.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(tv_subTitle, GONE);
                } else {
                    isShowSubTitle = true;
                    tv_subTitle.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_subTitle, VISIBLE);
                    tv_subTitle.setText(selectItem.subTitle);
                    int titleWidth = tv_title.getWidth();
                    int subWidth = tv_subTitle.getWidth();

                }
            }
        }

        /**
         * Restyles from item and isCeiling instead of calling super, and also marks item as
         * selected. A selected tab with a subtitle puts the highlight on the bold title with a
         * grey subtitle in the isCeiling mode; otherwise the subtitle gets white text on the
         * highlight. A selected tab without a subtitle gets a bold, highlighted title. Unselected
         * tabs get a normal transparent title and, when present, a grey transparent subtitle.
         */
        @Override
        public void setSelected(boolean isSelect) {
            item.setSelected(isSelect);
            if (isSelect) {
                if (!TextUtils.isEmpty(item.subTitle) && item.widgets_data_show_title == 1) {
                    if (isCeiling) {
                        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_FFE100));
                        tv_subTitle.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_subTitle, VISIBLE);
                        tv_subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.fl_999999));
                        tv_subTitle.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    } else {
                        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                        tv_subTitle.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_subTitle, VISIBLE);
                        tv_subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        tv_subTitle.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_FFE100));
                    }
                } else {
                    tv_subTitle.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(tv_subTitle, GONE);
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.c_FFE100));
                }
            } else {
                if (!TextUtils.isEmpty(item.subTitle) && item.widgets_data_show_title == 1) {
                    if (isCeiling) {
                        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                        tv_subTitle.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_subTitle, VISIBLE);
                        tv_subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.fl_999999));
                        tv_subTitle.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    } else {
                        tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                        tv_subTitle.setVisibility(VISIBLE);
                        VdsAgent.onSetViewVisibility(tv_subTitle, VISIBLE);
                        tv_subTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.fl_999999));
                        tv_subTitle.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                    }
                } else {
                    tv_subTitle.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(tv_subTitle, GONE);
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tv_title.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                }
            }
        }

        /**
         * Position fixed at creation by createTabView; the click listener passes it to
         * setCurrentItem and to the callback.
         */
        public int getIndex() {
            return mIndex;
        }


        public SelectItem getItem() {
            return item;
        }

    }

    /**
     * notifyDataSetChanged gives every item the same alpha, so item 0 stands for all of them. An
     * alpha of exactly 0 means subtitles are at full opacity. Returns false before addTab or for
     * an empty list.
     */
    public boolean isOpen() {
        return items != null && items.size() > 0 && items.get(0).getAlpha() == 0.0;
    }

    // tab select callback
    private OnTabSelectListener onTabSelectListener;

    /**
     * Called after the clicked tab is already selected, with that tab's index.
     */
    public interface OnTabSelectListener {
        void onTabSelect(TabView view, int position);
    }
}
