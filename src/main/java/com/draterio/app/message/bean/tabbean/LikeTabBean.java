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

public class LikeTabBean extends TabDataBean {
    public LikeTabBean(List<MsgNtfCountEntity> ntfCounts, Context context, NoticeTableAdapter tableAdapter, int i) {
        super(ntfCounts, context, tableAdapter, i);
    }

    @Override
    public int getUnReadCount() {
        // Counts only notification type "2".
        return MsgUtil.getTypeNum(mNtfCounts, "2");
    }

    @Override
    public Fragment createFragment() {
        // Action "getLikeFragment" on the "message" component; the result is read without a
        // success check.
        CCResult instantiate = CC.obtainBuilder("message")
                .setContext(context)
                .setActionName("getLikeFragment")
                .build()
                .call();

        // Null when the component returns no "fragment" item.
        Fragment fragment =(Fragment) instantiate.getDataItem("fragment");

        return fragment;
    }

    @Override
    public void clear() {

    }

    @Override
    public String getName() {
        return "点赞";
    }
}
