/*
 * Supplies the pages of a tabbed pager. setTableInfo stores the tab titles and a JSON parameter
 * string, and getItem builds a fragment for each position, handing every fragment the same raw
 * parameter. The title list drives the page count and the position lookups used by the base
 * adapter. Until setTableInfo is called, that list is empty and the count is zero.
 */
package com.draterio.app.mine.tab;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;
import com.draterio.app.mine.bean.MineParamInfo;
import com.draterio.app.mine.tab.circle.MineCircleFragment;
import com.draterio.app.mine.tab.draft.MineDraftFragment;
import com.draterio.app.mine.tab.love.MineLoveFragment;
import com.draterio.app.mine.tab.topic.MineTopicFragment;
import com.draterio.app.mine.tab.works.MineWorksFragment;

import java.util.ArrayList;
import java.util.List;

public class MiFragmentAdapter extends KLFragmentPagerAdapter<String> {

    private List<String> mTableInfo = new ArrayList<>();
    private String mParam;
    private MineParamInfo mParamInfo;

    public MiFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    public void setTableInfo(List<String> tableInfo, String param){
        this.mTableInfo = tableInfo;
        this.mParam = param;
        // The parameter is parsed into mParamInfo only when it is non-empty; getItem passes on the
        // raw string, not the parsed object.
        if (!TextUtils.isEmpty(mParam)) {
            Gson g = new Gson();
            mParamInfo = g.fromJson(mParam, MineParamInfo.class);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }

    @Override
    public String getItemData(int position) {
        // Returns null rather than throwing for a position past the end of the list.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String obj) {
        return mTableInfo.indexOf(obj);
    }

    @Override
    public boolean equals(String oldData, String newData) {
        return oldData.equals(newData);
    }

    @Override
    public Fragment getItem(int position) {
        // The page type depends only on the position, not on the title text. Position 0 gives
        // MineWorksFragment, 1 MineLoveFragment, 2 MineCircleFragment, 3 MineTopicFragment and 4
        // MineDraftFragment, and any other position yields null.
        if(0 == position){
            return MineWorksFragment.newInstance(mParam);
        }
        if(1 == position){
            return MineLoveFragment.newInstance(mParam);
        }
        if(2 == position){
            return MineCircleFragment.newInstance(mParam);
        }
        if(3 == position){
            return MineTopicFragment.newInstance(mParam);
        }
        if(4 == position){
            return MineDraftFragment.newInstance(mParam);
        }
        return null;
    }
}
