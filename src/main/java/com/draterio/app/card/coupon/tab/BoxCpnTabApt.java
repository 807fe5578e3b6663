/*
 * Pager adapter for the coupon list pages. Its page count comes from the title list set by
 * setTableInfo, while getItem maps positions 0, 1 and 2 to component fragments fetched through
 * BoxToolUtil. Title order and position mapping must therefore line up.
 */
package com.draterio.app.card.coupon.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.draterio.app.card.util.BoxToolUtil;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoxCpnTabApt extends KLFragmentPagerAdapter<String> {

    /**标题数据*/
    private List<String> mTableInfo = new ArrayList<>();
    private String mParam;

    public BoxCpnTabApt(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the given list by reference and calls notifyDataSetChanged so the pager reads the
     * count again.
     */
    public void setTableInfo(List<String> tableInfo, String param){
        mParam = param;
        mTableInfo = tableInfo;
        notifyDataSetChanged();
    }

    @Override
    public String getItemData(int index) {
        // An index past the end returns null instead of throwing.
        return mTableInfo.size() > index ? mTableInfo.get(index) : null;
    }

    @Override
    public int getDataPosition(String data) {
        // Returns -1 when absent, and the first match when titles repeat.
        return mTableInfo.indexOf(data);
    }

    @Override
    public boolean equals(String data0, String data1) {
        // data0 must not be null.
        return data0.equals(data1);
    }

    //向适配器中设置Fragment
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 have pages, and any higher position yields null, so the title list
        // is expected to hold at most three entries.
        if (position == 0){
            return BoxToolUtil.getComponentFragment("couponComponent","unUsedFgt", "fragment");
        }else if (1 == position){
            return BoxToolUtil.getComponentFragment("couponComponent","UsedFgt", "fragment");
        }else if (2 == position){
            return BoxToolUtil.getComponentFragment("couponComponent","expiredFgt", "fragment");
        }
        return null;
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }

}
