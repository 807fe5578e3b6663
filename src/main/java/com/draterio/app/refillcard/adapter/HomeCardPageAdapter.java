package com.draterio.app.refillcard.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the stored-value card home (buy a card, my cards): one page per fragment, in the order given.
 */
public class HomeCardPageAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public HomeCardPageAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
