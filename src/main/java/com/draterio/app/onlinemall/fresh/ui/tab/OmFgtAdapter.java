/*
 * Fragment pager adapter that builds one OmFshGoodFgt page per tab entry. setTableInfo replaces
 * the list and notifies the pager, getCount follows the list's size, and getItem serializes the
 * entry at a position to JSON with Gson and hands that string to the fragment factory. The
 * item-data and position lookups let the base adapter match pages to entries by equals.
 */
package com.draterio.app.onlinemall.fresh.ui.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.fresh.goods.OmFshGoodFgt;

import java.util.List;

public class OmFgtAdapter extends KLFragmentPagerAdapter<MallTableInfoEntity> {

    private List<MallTableInfoEntity> mTableInfo;

    public List<MallTableInfoEntity> getTableInfo() {
        return mTableInfo;
    }

    public void setTableInfo(List<MallTableInfoEntity> mTableInfo) {
        this.mTableInfo = mTableInfo;
        notifyDataSetChanged();
    }

    public OmFgtAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public MallTableInfoEntity getItemData(int pos) {
        // Positions past the end give null instead of throwing.
        return mTableInfo.size() > pos ? mTableInfo.get(pos) : null;
    }

    @Override
    public int getDataPosition(MallTableInfoEntity mallTableInfo) {
        // Returns -1 when the entry is not in the current list, found by equals.
        return mTableInfo.indexOf(mallTableInfo);
    }

    @Override
    public boolean equals(MallTableInfoEntity a, MallTableInfoEntity b) {
        // a must be non-null; the comparison relies on the entity's own equals.
        return a.equals(b);
    }

    @Override
    public Fragment getItem(int position) {
        String mJgsJson = new Gson().toJson(mTableInfo.get(position));
        return OmFshGoodFgt.newInstance(mJgsJson);
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }
}
