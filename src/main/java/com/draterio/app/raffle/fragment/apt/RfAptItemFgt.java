/*
 * Pager adapter over a replaceable list of fragments. setFragments swaps in the caller's list and
 * calls notifyDataSetChanged. getItem, getCount and the lookups the base class asks for
 * (getItemData, getDataPosition, equals) all read that one list.
 */
package com.draterio.app.raffle.fragment.apt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RfAptItemFgt extends KLFragmentPagerAdapter<Fragment> {

    private List<Fragment> mFragments = new ArrayList<>();

    public RfAptItemFgt(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> list){
        // Keeps the caller's list object itself rather than a copy, and a null list would make
        // getCount fail.
        mFragments = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItemData(int position) {
        // Returns null instead of throwing past the end, e.g. position 3 in a list of 3 fragments.
        if (mFragments.size() > position) {
            return mFragments.get(position);
        }
        return null;
    }

    @Override
    public int getDataPosition(Fragment item) {
        // Gives -1 for a fragment that is no longer in the list.
        return mFragments.indexOf(item);
    }

    @Override
    public boolean equals(Fragment fragment, Fragment item) {
        return fragment.equals(item);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
