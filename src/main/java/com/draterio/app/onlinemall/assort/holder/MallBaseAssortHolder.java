/*
 * Plain data item shared by both category adapters. First-level rows read mOneTabInfo and
 * isSelectTag. Second-level rows read mTwoTabInfo.
 */
package com.draterio.app.onlinemall.assort.holder;

import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;

/**
 * 分类-适配器基类
 */
public class MallBaseAssortHolder {

    /**
     * Written by MallOneAdapter.setSelectedEntity; MallOneTabVhInfo picks its row style from it.
     */
    public boolean isSelectTag;         //是否选中中
    public int viewType;
    public MallTableInfoEntity mOneTabInfo;
    public MallTableInfoEntity mTwoTabInfo;
    public MallTableInfoEntity mThreeTabInfo;
    public MallTypeParamBean mParamBean;

    public MallBaseAssortHolder(int viewType) {
        this.viewType = viewType;
    }

    public MallBaseAssortHolder() {
    }

    @Override
    public String toString() {
        // mParamBean is not included in this string.
        return "MallBaseAssortHolder{" +
                "isSelectTag=" + isSelectTag +
                ", viewType=" + viewType +
                ", mOneTabInfo=" + mOneTabInfo +
                ", mTwoTabInfo=" + mTwoTabInfo +
                ", mThreeTabInfo=" + mThreeTabInfo +
                '}';
    }
}
