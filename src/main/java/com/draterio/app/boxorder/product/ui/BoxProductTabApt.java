/*
 * Pager adapter that creates one BoxProductFrg per product class and hands each fragment its class
 * serialized to JSON by Gson. setTableInfo replaces the list wholesale and notifies the pager;
 * getItemData and getDataPosition let the base adapter match pages to data.
 */
package com.draterio.app.boxorder.product.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.draterio.app.card.data.BoxProductData;
import com.draterio.app.boxorder.product.frg.BoxProductFrg;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BoxProductTabApt extends KLFragmentPagerAdapter<BoxProductData> {

    /**
     * Starts empty, so getCount returns 0 until setTableInfo runs.
     */
    private List<BoxProductData> mTableInfo = new ArrayList<>();

    public BoxProductTabApt(FragmentManager manager) {
        super(manager);
    }

    public void setTableInfo(List<BoxProductData> tableInfo) {
        this.mTableInfo = tableInfo;
        notifyDataSetChanged();
    }

    @Override
    public BoxProductData getItemData(int position) {
        // An out-of-range position returns null instead of throwing.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(BoxProductData data) {
        return mTableInfo.indexOf(data);
    }

    @Override
    public boolean equals(BoxProductData oldData, BoxProductData newData) {
        return oldData.equals(newData);
    }

    @Override
    public Fragment getItem(int position) {
        return BoxProductFrg.newInstance(getTypeParam(position));
    }

    public String getTypeParam(int position) {
        Gson gson = new Gson();
        // The whole BoxProductData at this position is serialized; getItem passes the string to
        // BoxProductFrg.newInstance as its single argument.
        String strJson = gson.toJson(mTableInfo.get(position));
        return strJson;
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }
}
