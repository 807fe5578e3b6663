/*
 * Feeds the tips-card ViewPager. getCount is the size of the title list passed to setTableInfo.
 * getItem builds an unused-card fragment for position 0 and a used-card fragment for every other
 * position, each from the stored param.
 */
package com.draterio.app.card.tips.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draterio.app.card.unused.BoxUnusedCardFrg;
import com.draterio.app.card.used.BoxUsedCardFrg;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 描 述：提示卡视图滑动适配器
 */

public class BoxTipsTabApt extends KLFragmentPagerAdapter<String> {

    private List<String> mTableInfo = new ArrayList<>();
    private String mParam;

    public BoxTipsTabApt(FragmentManager fm) {
        super(fm);
    }

    public void setTableInfo(List<String> tableData,String param){
        mParam = param;
        this.mTableInfo = tableData;
        notifyDataSetChanged();
    }

    @Override
    public String getItemData(int position) {
        // Positions at or past the list size give null instead of an index error.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String data) {
        return mTableInfo.indexOf(data);
    }

    @Override
    public boolean equals(String o1, String o2) {
        return o1.equals(o2);
    }

    @Override
    public Fragment getItem(int position) {
        // With three titles, getCount is 3, and positions 1 and 2 both build a BoxUsedCardFrg.
        if (position == 0){
            return BoxUnusedCardFrg.newInstance(mParam);
        }else {
            return BoxUsedCardFrg.newInstance(mParam);
        }
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }
}
