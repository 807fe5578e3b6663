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

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class NoticeTabBean extends TabDataBean {
    public NoticeTabBean(List<MsgNtfCountEntity> ntfCounts, Context context, NoticeTableAdapter tableAdapter, int ii) {
        super(ntfCounts, context, tableAdapter, ii);
    }

    @Override
    public int getUnReadCount() {
        // Counts only notification type "5".
        return MsgUtil.getTypeNum(mNtfCounts,"5");
    }

    @Override
    public Fragment createFragment() {
        CCResult instantiate = CC.obtainBuilder("message")
                .setContext(context)
                .setActionName("getNoticeFragment")
                .build()
                .call();

        Fragment fragment =(Fragment) instantiate.getDataItem("fragment");

        return fragment;
    }

    @Override
    public void clear() {
        // Removes this tab's badge; skipped when no adapter was supplied or when needAutoDismiss()
        // is overridden to false.
        if (noticeTableAdapter != null) {
            if (needAutoDismiss()) {
                try {
                    // index must be valid for getBadges() and the item a BadgePagerTitleView;
                    // otherwise the exception is caught and only printed.
                    BadgePagerTitleView badgePagerTitleView = noticeTableAdapter.getBadges().get(index);
                    badgePagerTitleView.setBadgeView(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getName() {
        return "通知";
    }
}
