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

public class CommentTabBean extends TabDataBean {
    public CommentTabBean(List<MsgNtfCountEntity> ntfCounts, Context context, NoticeTableAdapter tableAdapter, int index) {
        super(ntfCounts, context, tableAdapter, index);
    }

    @Override
    public int getUnReadCount() {
       // Sums notification types "3" and "4", so this tab's badge covers both kinds of count.
       return MsgUtil.getTypeNum(mNtfCounts, "3")+ MsgUtil.getTypeNum(mNtfCounts,"4");
    }

    @Override
    public Fragment createFragment() {
        // Built through the "message" component; the result is not checked for success before
        // reading "fragment".
        CCResult instantiate = CC.obtainBuilder("message")
                .setContext(context)
                .setActionName("getCommentFragment")
                .build()
                .call();

        // Yields null if the component put no "fragment" item; callers must handle a null tab
        // page.
        Fragment fragment =(Fragment) instantiate.getDataItem("fragment");

        return fragment;
    }

    /**
     * Left empty, so this tab's badge is not removed here.
     */
    @Override
    public void clear() {

    }

    @Override
    public String getName() {
        return "评论与@";
    }
}
