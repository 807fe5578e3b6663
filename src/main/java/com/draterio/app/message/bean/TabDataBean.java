package com.draterio.app.message.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.draterio.app.message.adapter.NoticeTableAdapter;
import com.draterio.app.message.message.entity.MsgNtfCountEntity;

import java.util.List;

/**
 * 定义Tab信息
 */
public abstract class TabDataBean {
    protected Context context;
    protected int index;
    protected List<MsgNtfCountEntity> mNtfCounts;
    protected NoticeTableAdapter noticeTableAdapter;

    /**
     * Base for one tab of the message screen; index is this tab's position in noticeTableAdapter's
     * badge list, which clear() relies on.
     */
    public TabDataBean(List<MsgNtfCountEntity> entityList, Context context, NoticeTableAdapter tableAdapter, int position) {
        mNtfCounts = entityList;
        this.context = context;
        this.noticeTableAdapter = tableAdapter;
        this.index = position;
    }

    /**
     * Defaults to true, so a tab's badge may be dropped by clear(); ImTabBean returns false to
     * keep its count.
     */
    public boolean needAutoDismiss() {
        return true;
    }

    public abstract int getUnReadCount();

    public abstract Fragment createFragment();

    public abstract void clear();
    public abstract String getName();
}
