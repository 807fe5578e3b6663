/*
 * Drives a ViewPager over the category tabs. For each tab it creates a new SalesRankLabelFragment
 * that takes the tab's div_id as its "div_id" argument, and it uses the tab's div_name as the page
 * title.
 */
package com.draterio.app.salesrank.adapter.vp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.draterio.app.salesrank.entity.TitleTypeEntity;
import com.draterio.app.salesrank.ui.fragment.SalesRankLabelFragment;

import java.util.List;

public class SalesRankLabelVpAdapter extends FragmentStatePagerAdapter {

    private List<TitleTypeEntity> mTab;

    public SalesRankLabelVpAdapter(FragmentManager fm, List<TitleTypeEntity> tab) {
        super(fm);
        mTab = tab;
    }

    @Override
    public Fragment getItem(int position) {
        // A FragmentStatePagerAdapter may destroy pages and rebuild them. The id therefore travels
        // in the arguments Bundle, which is restored together with the fragment.
        SalesRankLabelFragment mSalesLabel = new SalesRankLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("div_id", mTab.get(position).getDiv_id());
        mSalesLabel.setArguments(bundle);
        return mSalesLabel;
    }

    @Override
    public int getCount() {
        return mTab == null ? 0 : mTab.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab.get(position).getDiv_name();
    }
}
