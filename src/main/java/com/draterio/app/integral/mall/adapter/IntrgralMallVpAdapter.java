/*
 * Pages one RedeemGoodsFragment per mall tab, each titled with its tab's name; a null tab list
 * gives no pages.
 */
package com.draterio.app.integral.mall.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.draterio.app.integral.bean.IntegralMallTab;
import com.draterio.app.integral.mall.ui.fragment.RedeemGoodsFragment;

import java.util.List;

public class IntrgralMallVpAdapter extends FragmentStatePagerAdapter{

    private List<IntegralMallTab> mTab;

    public IntrgralMallVpAdapter(FragmentManager fm,List<IntegralMallTab> tab){
        super(fm);
        mTab = tab;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a new fragment whose only argument is the tab's tabPosition under the key
        // "tabPosition", the key the fragment has to read it back with.
        RedeemGoodsFragment redeemGoodsFragment = new RedeemGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", mTab.get(position).tabPosition);
        redeemGoodsFragment.setArguments(bundle);
        return redeemGoodsFragment;
    }

    @Override
    public int getCount() {
        return mTab == null ? 0 : mTab.size() ;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab.get(position).name;
    }
}
