/*
 * Supplies a ViewPager with one page, a new CardRightsFragment whose arguments carry the page
 * position and the popup flag given at construction.
 */
package com.draterio.app.storeinfo.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draterio.app.storeinfo.ui.fragment.CardRightsFragment;

public class CardRightsVpAdapter extends FragmentPagerAdapter {

    private boolean mShow;
    public CardRightsVpAdapter(@NonNull FragmentManager fm,boolean show) {
        super(fm);
        mShow = show;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The position is stored as a String, so the fragment must read it with getString; with a
        // count of 1 it is always "0".
        bundle.putString("position", String.valueOf(position));
        bundle.putBoolean("showPopup", mShow);
        Fragment fragment = new CardRightsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
