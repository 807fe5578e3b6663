/*
 * Serves fragments from the list it is given: position n shows fragments.get(n). Only the page on
 * screen is resumed; the others stop at started.
 */
package com.draterio.app.employee.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the staff coupon screen, one coupon list per tab, in list order.
 */
public class CouponListPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public CouponListPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already in the
        // FragmentManager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
