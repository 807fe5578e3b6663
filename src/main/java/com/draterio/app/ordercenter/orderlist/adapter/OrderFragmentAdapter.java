/*
 * Pager adapter that makes one OrderListFragment per tab title in mTableInfo. Each fragment gets
 * the ziti flag given at construction, so the same list fragment serves both order kinds.
 */
package com.draterio.app.ordercenter.orderlist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;
import com.draterio.app.ordercenter.orderlist.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderFragmentAdapter extends KLFragmentPagerAdapter<String> {

    private List<String> mTableInfo = new ArrayList<>();
    boolean isZiti;

    public OrderFragmentAdapter(FragmentManager fm,boolean isZiti) {
        super(fm);
        this.isZiti = isZiti;
    }

    /**
     * The list is stored as given, not copied, and the pager is told to rebuild.
     */
    public void setTableInfo(List<String> mTableInfo) {
        this.mTableInfo = mTableInfo;
        notifyDataSetChanged();
    }

    @Override
    public String getItemData(int position) {
        // Positions past the end give null instead of throwing.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String homeMenuInfo) {
        // Returns -1 when the title is not in the list.
        return mTableInfo.indexOf(homeMenuInfo);
    }

    @Override
    public boolean equals(String a, String b) {
        return a.equals(b) ? true : false;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment for that position's title.
        return OrderListFragment.newInstance(mTableInfo.get(position),isZiti);
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }

}
