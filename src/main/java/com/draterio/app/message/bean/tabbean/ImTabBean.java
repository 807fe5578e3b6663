package com.draterio.app.message.bean.tabbean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.draterio.app.message.adapter.NoticeTableAdapter;
import com.draterio.app.message.bean.TabDataBean;
import com.draterio.app.message.message.entity.MsgNtfCountEntity;

import java.util.List;

public class ImTabBean extends TabDataBean {
    /**
     * Fed by setUnRead rather than mNtfCounts, since chat counts come from the IM side.
     */
    private int unRead = 0;

    public ImTabBean(List<MsgNtfCountEntity> ntfCounts, Context context, NoticeTableAdapter tableAdapter, int i) {
        super(ntfCounts, context, tableAdapter, i);
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    /**
     * Chat unread counts must not be wiped when the tab is merely visited.
     */
    @Override
    public boolean needAutoDismiss() {
        return false;
    }

    @Override
    public int getUnReadCount() {
        return unRead;
    }

    @Override
    public Fragment createFragment() {
        // Calls the "tencentIM" component, passing "消息" as its param; no context is set here,
        // unlike the other tabs.
        CCResult instantiate = CC.obtainBuilder("tencentIM")
                .setActionName("getConversationFragment")
                .addParam("param", "消息")
                .build()
                .call();
        // Stays null when the call fails or the item is not a Fragment, so callers get null, not
        // an exception.
        Fragment fragment = null;
        if (instantiate != null && instantiate.isSuccess()) {
            try {
                fragment = (Fragment) instantiate.getDataItem("fragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }


    @Override
    public void clear() {

    }

    @Override
    public String getName() {
        return "聊天";
    }
}
