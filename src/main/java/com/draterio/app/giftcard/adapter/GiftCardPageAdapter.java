/*
 * Serves a fixed list of fragments to a ViewPager, page i being the i-th fragment in the list.
 */
package com.draterio.app.giftcard.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the my-gift-card tabs (unused, used): one page per fragment, in the order given.
 */
public class GiftCardPageAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;

    public GiftCardPageAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments) {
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
        // A null list gives a pager with no pages, so there is nothing for getItem to serve.
        return fragments == null ? 0 : fragments.size();
    }
}
