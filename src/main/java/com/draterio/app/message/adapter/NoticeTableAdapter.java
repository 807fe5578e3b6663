/*
 * Supplies MagicIndicator with one title view per entry in mTabs and a fixed-size line indicator.
 * Each title is wrapped in a badge view that is stored in mBadges at its index. That lets
 * updateBadges refresh unread counts later without rebuilding the titles. setTabs replaces the tab
 * list and asks the navigator to rebuild.
 */
package com.draterio.app.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draterio.app.message.R;
import com.draterio.app.message.bean.TabDataBean;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab titles of the message centre: each tab's name with its unread count as a badge
 * (view_notice_tab_red_dot); a tap shows the tab's page. getBadges() holds the tab views by
 * position, so a tab can drop its own badge.
 */
public class NoticeTableAdapter extends CommonNavigatorAdapter {

    private final ViewPager mViewPager;
    private final List<TabDataBean> mTabs = new ArrayList<>();
    /**
     * Indexed by tab position. A slot stays null until getTitleView builds that tab, and setTabs
     * leaves this list as it is.
     */
    private final List<BadgePagerTitleView> mBadges = new ArrayList<>();

    public NoticeTableAdapter(ViewPager viewPager) {
        this.mViewPager = viewPager;
    }

    public void setTabs(List<TabDataBean> tabs) {
        mTabs.clear();
        mTabs.addAll(tabs);
        notifyDataSetChanged();
    }

    public List<BadgePagerTitleView> getBadges() {
        return mBadges;
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        BadgePagerTitleView badgeView = new BadgePagerTitleView(context);
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setText(mTabs.get(index).getName());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setNormalColor(Color.parseColor("#FF999999"));
        titleView.setSelectedColor(Color.parseColor("#FF000000"));
        // A tap moves the pager to the index captured when this view was built.
        titleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        badgeView.setInnerPagerTitleView(titleView);
        // Pads with nulls so that set(index) works even when titles are built out of order. For
        // example, index 3 on an empty list first adds four nulls.
        while (mBadges.size() <= index) {
            mBadges.add(null);
        }
        mBadges.set(index, badgeView);
        setBadge(context, badgeView, mTabs.get(index).getUnReadCount());
        return badgeView;
    }

    /**
     * Shows each tab's current unread count (none when 0).
     */
    public void updateBadges() {
        // Only positions present in both lists are visited, and slots whose view was never built
        // are skipped.
        for (int i = 0; i < mBadges.size() && i < mTabs.size(); i++) {
            BadgePagerTitleView badgeView = mBadges.get(i);
            if (badgeView != null) {
                setBadge(badgeView.getContext(), badgeView, mTabs.get(i).getUnReadCount());
            }
        }
    }

    private void setBadge(Context context, BadgePagerTitleView badgeView, int count) {
        // A count of zero or below removes the badge. Counts above 99 are capped, so 150 shows
        // "99+".
        if (count <= 0) {
            badgeView.setBadgeView(null);
            return;
        }
        // A fresh badge layout is inflated on every call instead of being reused.
        View dot = LayoutInflater.from(context).inflate(R.layout.view_notice_tab_red_dot, null);
        TextView tvCount = dot.findViewById(R.id.tv_count);
        tvCount.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setBadgeView(dot);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        indicator.setColors(Color.parseColor("#FF000000"));
        return indicator;
    }
}
