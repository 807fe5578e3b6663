/*
 * Gives a view pager one LimiteHomeTabFragment per tab name. The only thing each fragment is told
 * about its tab is its index, in the "tabPosition" argument. The other overrides map between page
 * positions and tab strings for KLFragmentPagerAdapter.
 */
package com.draterio.app.koc.limited.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draterio.app.koc.limited.fragment.LimiteHomeTabFragment;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.List;

public class LimitedPageApt extends KLFragmentPagerAdapter<String> {

    /**
     * The caller's list is kept by reference, so the page count follows changes made to it.
     */
    private List<String> mTableInfo;
    private String mParam;

    public LimitedPageApt(FragmentManager fm, List<String> tabName) {
        super(fm);
        mTableInfo = tabName;
    }

    @Override
    public String getItemData(int position) {
        // Returns null for positions past the end of the list instead of throwing.
        if (mTableInfo.size() > position) {
            return mTableInfo.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getDataPosition(@NonNull String itemBean) {
        // Returns -1 for an unknown name and the first match when names repeat.
        return mTableInfo.indexOf(itemBean);
    }

    @Override
    public boolean equals(@NonNull String oldData, @NonNull String newData) {
        return oldData.equals(newData);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call.
        LimiteHomeTabFragment limitedHomeTabFragment = new LimiteHomeTabFragment();
        Bundle args = new Bundle();
        args.putInt("tabPosition",position);
        limitedHomeTabFragment.setArguments(args);
        return limitedHomeTabFragment;
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }


}
