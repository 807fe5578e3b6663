/*
 * Bottom popup offering three ways to share a group, plus cancel. The in-app friend option builds
 * a JSON share message from the group info and passes it as a string to
 * LwShareUtil.startShareKyPsn. The other two options open GroupShareTipPopup with type 1 or 2 and
 * dismiss this sheet.
 */
package com.tencent.qcloud.im.pop;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.ky.LwShareUtil;
import com.draterio.app.tencentim.R;
import com.draterio.app.util.track.data.ShareEntity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享群弹框
 */
public class ShareGroupPopup extends BottomPopupView {
    private Context mContext;
    /**
     * Source of every shared value: name, member count, id and avatar URL.
     */
    private V2TIMGroupInfo mGroupInfo;
    private String mOrderId;
    private String mSeries;
    private String mShareId;

    public ShareGroupPopup(Context context, V2TIMGroupInfo groupInfo) {
        super(context);
        mContext = context;
        mGroupInfo = groupInfo;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_emp_share_group;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        LinearLayout ll_wechat = findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_company = findViewById(R.id.ll_wechat_company);
        LinearLayout ll_friend = findViewById(R.id.ll_friend);
        RoundTextView tv_cancel = findViewById(R.id.tv_cancel);

        ll_friend.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The message fields are read by the share helper from the JSON string; type
                    // and linkType are both the string "11", and linkValue carries the group id.
                    JSONObject imObject = new JSONObject();
                    imObject.put("messageType", "share");
                    imObject.put("type", "11");
                    imObject.put("title", mGroupInfo.getGroupName());
                    // Subtitle is the member count followed by fixed text, e.g. 12 members gives
                    // "12人正在聊天".
                    imObject.put("subTitle", mGroupInfo.getMemberCount() + "人正在聊天");
                    imObject.put("linkValue", mGroupInfo.getGroupID());
                    imObject.put("linkType", "11");
                    imObject.put("shareUserId", MemberInfoUtil.getMemberUsrNumId());
                    imObject.put("thumbImage", mGroupInfo.getFaceUrl());
                    ShareEntity shareEntity = new ShareEntity("邀请好友", "", "");
                    // This branch does not dismiss the sheet, unlike the two external options.
                    LwShareUtil.startShareKyPsn(mContext, imObject.toString(), shareEntity);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        ll_wechat.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip popup is shown before this sheet is dismissed; type 1 here matches the
                // first branch of GroupShareTipPopup's shareType checks.
                new XPopup.Builder(mContext)
                        .asCustom(new GroupShareTipPopup(mContext, mGroupInfo, 1)).show();
                dismiss();
            }
        });
        ll_wechat_company.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(mContext)
                        .asCustom(new GroupShareTipPopup(mContext, mGroupInfo, 2)).show();
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        // Only delegates to the base class; no extra cleanup is done on dismiss.
        super.onDismiss();
    }
}
