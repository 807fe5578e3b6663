/*
 * Serves each page straight from the list reference the caller passed in, with no copy, so a
 * change to that list reaches the pager only when the adapter is told its data changed.
 */
package com.draterio.app.lib.widget.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages for a fixed list of fragments.
 */
public class GeneralViewPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public GeneralViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour only the selected page is resumed; pages beside it stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
