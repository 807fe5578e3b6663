/*
 * Supplies pager fragments for the category list. Each getItem call builds a new
 * MallTabGoodsInfoFragment from its entry serialized to JSON. The page count follows the list
 * given to setTableInfo, which must be set before the pager asks for a count.
 */
package com.draterio.app.onlinemall.goodlist.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.goodlist.fragment.MallTabGoodsInfoFragment;

import java.util.List;

public class MallTypeFragmentAdapter extends KLFragmentPagerAdapter<MallTableInfoEntity> {

    private List<MallTableInfoEntity> mTableInfo;


    public void setTableInfo(List<MallTableInfoEntity> tableInfo) {
        mTableInfo = tableInfo;
        notifyDataSetChanged();
    }

    public MallTypeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public MallTableInfoEntity getItemData(int position) {
        // Out-of-range positions yield null rather than throwing.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(MallTableInfoEntity nodeNavInfoEntity) {
        return mTableInfo.indexOf(nodeNavInfoEntity);
    }

    @Override
    public boolean equals(MallTableInfoEntity old, MallTableInfoEntity news) {
        // Matching relies entirely on MallTableInfoEntity's equals.
        return old.equals(news);
    }


    @Override
    public Fragment getItem(int position) {
        MallTableInfoEntity infoEntity = mTableInfo.get(position);
        // The fragment receives a JSON snapshot, so later edits to the entry do not reach an
        // already created page.
        String json = new Gson().toJson(infoEntity);
        return MallTabGoodsInfoFragment.newInstance(json);
    }


    @Override
    public int getCount() {
        return mTableInfo.size();
    }
}
