/*
 * Feeds a view pager whose page count equals the size of the tab list passed to setTableInfo.
 * Position 0 gives a BoxPassCardFrg with propId "2", position 1 gives a BoxTipsCardFrg with propId
 * "1", and every later position gives a BoxCouponFrg with propId "3". Each page receives the
 * shared param JSON with only propId replaced.
 */
package com.draterio.app.card.main.tab;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.draterio.app.card.coupon.BoxCouponFrg;
import com.draterio.app.card.data.BoxCardPrm;
import com.draterio.app.card.pass.BoxPassCardFrg;
import com.draterio.app.card.tips.BoxTipsCardFrg;
import com.draterio.app.lib.widget.adapter.KLFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡包适配器类
 */
public class BoxCardTabApt extends KLFragmentPagerAdapter<String> {
    /**
     * Shared JSON param; it stays null until setTableInfo is called.
     */
    private String mParam;//参数
    /**
     * Tab entries; the list size sets the page count, and indexOf maps an entry back to its
     * position.
     */
    private List<String> mTableInfo = new ArrayList<>();

    /**
     * 通过构造函数传入
     */
    public BoxCardTabApt(FragmentManager fm) {
        super(fm);
    }

    public void setTableInfo(List<String> tableInfo,String param){
        mParam = param;
        // The caller's list is kept by reference, not copied, and notifyDataSetChanged makes the
        // pager re-read count and pages.
        mTableInfo = tableInfo;
        this.notifyDataSetChanged();
    }

    @Override
    public String getItemData(int position) {
        // A position past the end returns null instead of throwing.
        return mTableInfo.size() > position ? mTableInfo.get(position) : null;
    }

    @Override
    public int getDataPosition(String tabData) {
        // Returns -1 for an entry that is not in the list.
        return mTableInfo.indexOf(tabData);
    }

    @Override
    public boolean equals(String tabData, String position) {
        return tabData.equals(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with four entries, positions 2 and 3 both produce coupon fragments with propId
        // "3".
        if(position == 0){
            //证件卡包
            BoxPassCardFrg passCardFgt = BoxPassCardFrg.newInstance(getTypeParam("2"));
            return passCardFgt;

        }else if(1 == position) {
            //提示卡包
            BoxTipsCardFrg tipsCardFgt = BoxTipsCardFrg.newInstance(getTypeParam("1"));
            return tipsCardFgt;
        }else {
            //优惠券卡包
            BoxCouponFrg BoxCouponFrg = com.draterio.app.card.coupon.BoxCouponFrg.newInstance(getTypeParam("3"));
            return BoxCouponFrg;
        }

    }

    /**
     * 按propId封装卡包参数值
     */
    public String getTypeParam(String propId){
        BoxCardPrm cardPrm;
        // Works like BoxCardCouponAvy.getTypeParam but reads mParam, so a call before setTableInfo
        // serializes a default BoxCardPrm carrying only the new propId.
        if (!TextUtils.isEmpty(this.mParam)) {
            cardPrm = new Gson().fromJson(this.mParam, BoxCardPrm.class);
        } else {
            cardPrm = new BoxCardPrm();
        }
        cardPrm.propId = propId;
        String param = new Gson().toJson(cardPrm);
        return param;
    }

    @Override
    public int getCount() {
        return mTableInfo.size();
    }

}
