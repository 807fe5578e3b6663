/*
 * Plain row model shared by both sort lists: it carries a selection flag, a view type, up to three
 * levels of category entities and a MallTypeParamBean, and each holder reads only the fields for
 * its own row kind.
 */
package com.draterio.app.onlinemall.sort.holder;

import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;

public class OnlineBaseHolder {

    public boolean isSelectTag;
    public int viewType;
    public MallTableInfoEntity mOneTabInfo;
    public MallTableInfoEntity mTwoTabInfo;
    public MallTableInfoEntity mThreeTabInfo;
    public MallTypeParamBean mParamBean;

    public OnlineBaseHolder(int viewType){
        this.viewType = viewType;
    }

    public OnlineBaseHolder() {

    }

    @Override
    public String toString() {
        return "MallBaseAssortHolder{" +
                "isSelectTag=" + isSelectTag +
                ", viewType=" + viewType +
                ", mOneTabInfo=" + mOneTabInfo +
                ", mTwoTabInfo=" + mTwoTabInfo +
                ", mThreeTabInfo=" + mThreeTabInfo +
                '}';
    }
}
