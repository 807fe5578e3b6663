/*
 * Pager adapter for the card page's top-level tabs. The title list given to setTableInfo fixes how
 * many pages exist. getItem builds one fragment per position, and each fragment gets a JSON
 * parameter copied from the shared param string with propId replaced for that tab. setTableInfo
 * must be called before the pager asks for pages, since the list starts empty and getCount returns
 * its size.
 */
package com.draterio.app.boxorder.card.main.tab;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.draterio.app.boxorder.card.coupon.BoxCouponFrg;
import com.draterio.app.boxorder.card.pass.BoxPassCardFrg;
import com.draterio.app.boxorder.card.tips.BoxTipsCardFrg;
import com.draterio.app.boxorder.data.BoxCardPrm;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 卡券页面的分类tab adapter
 */
public class BoxCardTabApt extends KLFragmentPagerAdapter<String> {

    private List<String> mTableInfo = new ArrayList<>();
    private String mParam;

    public BoxCardTabApt(FragmentManager fm) {
        super(fm);
    }

    public void setTableInfo(List<String> tableInfo, String param) {
        mParam = param;
        mTableInfo = tableInfo;
        // Both fields are stored before notifying, so pages created after this call see the new
        // param.
        this.notifyDataSetChanged();
    }

    @Override
    public String getItemData(int position) {
        // Positions past the end of the title list yield null rather than throwing.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String mData) {
        return mTableInfo.indexOf(mData);
    }

    @Override
    public boolean equals(String obj, String item) {
        return obj.equals(item);
    }

    @Override
    public Fragment getItem(int position) {
        //0：pass（propId 2）  1：tips（propId 1）  其他：coupon（propId 3）
        if(position == 0) {
            return BoxPassCardFrg.newInstance(getTypeParam("2"));
        } else if(1 == position) {
            return BoxTipsCardFrg.newInstance(getTypeParam("1"));
        } else {
            return BoxCouponFrg.newInstance(getTypeParam("3"));
        }
    }

    /**
     * Parses the stored param JSON, or starts from an empty BoxCardPrm when it is null or empty,
     * then overwrites propId and serialises it again. For example, getTypeParam("2") returns the
     * caller's fields with propId "2". The string is parsed afresh on each call, so setting propId
     * for one tab does not touch another.
     */
    public String getTypeParam(String tapTyPos) {
        BoxCardPrm boxCardPrm = null;
        if(!TextUtils.isEmpty(mParam)) {
            boxCardPrm = new Gson().fromJson(mParam, BoxCardPrm.class);
        } else {
            boxCardPrm = new BoxCardPrm();
        }
        boxCardPrm.propId = tapTyPos;
        return new Gson().toJson(boxCardPrm);
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }
}
