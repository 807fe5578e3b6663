/*
 * Pager adapter that builds one OrderGroupFgt page for each string in its list, created from the
 * string at that position. setTableInfo replaces the list and tells the pager to refresh.
 * getItemData and getDataPosition map between positions and strings for the base adapter, and
 * getItemData returns null past the end.
 */
package com.draterio.app.ordercenter.grouplist.apt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;
import com.draterio.app.ordercenter.grouplist.fgt.OrderGroupFgt;

import java.util.ArrayList;
import java.util.List;

public class OrderGroupFgtApt extends KLFragmentPagerAdapter<String> {

    private List<String> mTableInfo = new ArrayList<>();

    public OrderGroupFgtApt(FragmentManager fm) {
        super(fm);
    }

    public void setTableInfo(List<String> info) {
        // The caller's list is kept by reference. It must not be null, since getCount, getItem and
        // getItemData all call into it.
        mTableInfo = info;
        notifyDataSetChanged();
    }

    @Override
    public String getItemData (int position) {
        return (mTableInfo.size() > position) ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String groupInfo) {
        // Follows List.indexOf: an absent string gives -1, and a duplicate resolves to its first
        // position.
        return mTableInfo.indexOf(groupInfo);
    }

    @Override
    public boolean equals(String data1, String data2) {
        return data1.equals(data2);
    }

    @Override
    public Fragment getItem(int position) {
        return OrderGroupFgt.newInstance(mTableInfo.get(position));
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }

}
