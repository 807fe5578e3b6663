package com.draterio.app.message.bean.tabbean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.message.adapter.NoticeTableAdapter;
import com.draterio.app.message.bean.TabDataBean;
import com.draterio.app.message.message.entity.MsgNtfCountEntity;
import com.draterio.app.message.utils.MsgUtil;

import java.util.List;

public class FanTabBean extends TabDataBean {
    public FanTabBean(List<MsgNtfCountEntity> ntfCounts, Context context, NoticeTableAdapter tableAdapter, int i) {
        super(ntfCounts, context, tableAdapter, i);
    }

    @Override
    public int getUnReadCount() {
        // Counts only notification type "1".
        return  MsgUtil.getTypeNum(mNtfCounts, "1");

    }

    @Override
    public Fragment createFragment() {

        // Same "message" component as the other tabs, with action "getFansFragment"; no success
        // check before the cast.
        CCResult instantiate = CC.obtainBuilder("message")
                .setContext(context)
                .setActionName("getFansFragment")
                .build()
                .call();

        // A missing "fragment" item gives null here; a wrong type throws ClassCastException.
        Fragment fragment =(Fragment) instantiate.getDataItem("fragment");

        return fragment;
    }

    /**
     * Left empty, so the fan badge stays until the list is refreshed.
     */
    @Override
    public void clear() {

    }

    @Override
    public String getName() {
        return "粉丝";
    }
}
