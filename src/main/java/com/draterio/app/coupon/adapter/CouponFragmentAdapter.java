/*
 * Supplies the pages of a tabbed coupon pager, one per title in mTableInfo, and hands each page
 * its title plus the shared mParam. The page at position 2 is a CpExpiredFgt and every other
 * position gets a CouponFragment.
 */
package com.draterio.app.coupon.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draterio.app.coupon.expired.CpExpiredFgt;
import com.draterio.app.coupon.mine.fmt.CouponFragment;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:优惠券管理内容Adapter
 */

public class CouponFragmentAdapter extends KLFragmentPagerAdapter<String> {

    private List<String> mTableInfo;
    private String mParam;

    public CouponFragmentAdapter(FragmentManager fm) {
        super(fm);
        mTableInfo = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself rather than a copy, then notifies the pager so it rebuilds
     * against the new count.
     */
    public void setTableInfo(List<String> tableInfo, String param) {
        mTableInfo = tableInfo;
        mParam = param;
        notifyDataSetChanged();
    }

    @Override
    public String getItemData(int position) {
        // An out-of-range position gives null instead of throwing; for example, with three titles,
        // position 3 returns null.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String data) {
        return mTableInfo.indexOf(data);
    }

    @Override
    public boolean equals(String db, String newdata) {
        return db.equals(newdata) ? true : false;
    }

    @Override
    public Fragment getItem(int position) {
        // the third tab lists expired coupons
        if (position == 2){
            return CpExpiredFgt.newInstance(mTableInfo.get(position), mParam);
        }else {
            return CouponFragment.newInstance(mTableInfo.get(position), mParam);
        }
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }
}
