/*
 * Supplies one RedeemGoodsFragment per mall tab and passes the tab's position, name, id and
 * tabPosition as fragment arguments. If a selection list was registered for that page index, it is
 * wrapped in an IntegralSelectListEntity and attached as a JSON string built with Gson.
 */
package com.draterio.app.integral.mall.ui.mall.apt;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.draterio.app.integral.bean.IntegralMallTab;
import com.draterio.app.integral.bean.IntegralSelectEntity;
import com.draterio.app.integral.bean.IntegralSelectListEntity;
import com.draterio.app.integral.mall.ui.fragment.RedeemGoodsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IgMallTabApt extends FragmentStatePagerAdapter {

    private List<IntegralMallTab> mTab;
    /**
     * Keyed by page position, not by tab id. It can stay null, in which case no page gets a
     * selection list.
     */
    private Map<Integer, ArrayList<IntegralSelectEntity>> map;

    public IgMallTabApt(FragmentManager fm, List<IntegralMallTab> list) {
        super(fm);
        mTab = list;
    }

    /**
     * Only fragments created after this call see the new map, because arguments are fixed when
     * getItem builds a fragment.
     */
    public void setMapData(Map<Integer,ArrayList<IntegralSelectEntity>> map){
        this.map=map;
    }

    @Override
    public Fragment getItem(int position) {
        RedeemGoodsFragment fragment = new RedeemGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabPosition", position);
        bundle.putString("category_name", mTab.get(position).name);
        bundle.putString("category_id",mTab.get(position).id);
        bundle.putInt("tabType", mTab.get(position).tabPosition);
        // Pages without an entry get no selectList key, so the fragment must handle its absence.
        if(map!=null&&map.containsKey(position)) {
            IntegralSelectListEntity entity = new IntegralSelectListEntity();
            entity.list=map.get(position);
            Gson json = new Gson();
            bundle.putString("selectList", json.toJson(entity));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null tab list yields no pages.
        return mTab == null ? 0 : mTab.size();
    }

    @Override
    public String getPageTitle(int position) {
        return mTab.get(position).name;
    }
}
