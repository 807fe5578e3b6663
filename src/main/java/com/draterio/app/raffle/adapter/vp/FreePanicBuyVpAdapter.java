/*
 * Builds one new list fragment per pager position, and the tab title array passed in sets the page
 * count. Positions 0, 1 and 2 each map to their own fragment class, and every later position gets
 * the joined-list fragment.
 */
package com.draterio.app.raffle.adapter.vp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.draterio.app.raffle.ui.fragment.FreePanicBuyJoinedFragment;
import com.draterio.app.raffle.ui.fragment.FreePanicBuyOverFragment;
import com.draterio.app.raffle.ui.fragment.FreePanicBuyToStartFragment;
import com.draterio.app.raffle.ui.fragment.FreePanicBuyingFragment;

/**
 * 免费抽奖Adapter
 */
public class FreePanicBuyVpAdapter extends FragmentStatePagerAdapter {
    private String[] tabTitles;

    public FreePanicBuyVpAdapter(String[] tabTitles, FragmentManager fm) {
        super(fm);
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // The position picks the fragment. Because getCount follows the title array, five titles
        // would make positions 3 and 4 both joined-list pages.
        if (position == 0) {
            return new FreePanicBuyingFragment();
        } else if (position == 1) {
            return new FreePanicBuyToStartFragment();
        } else if (position == 2) {
            return new FreePanicBuyOverFragment();
        }else{
            return new FreePanicBuyJoinedFragment();
        }
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }
}
