/*
 * Bottom popup offering actions on one user, given by the id passed to the constructor: opening
 * that user's profile, opening the report screen, or cancelling. On creation it binds the views,
 * wires the click handlers and asks the IM message manager for that single user's receive-message
 * option. The profile and report actions dismiss the popup only after starting their screen.
 */
package com.tencent.qcloud.im.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.uipjo.utils.ImUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentRDPopup extends BottomPopupView {

    private Context mContext;
    private List<String> blackIdList = new ArrayList<>();
    /**
     * Target user id, used by the profile jump, the report screen and the receive-option query.
     */
    private String userId;

    private TextView tv_black;

    public ContentRDPopup(Context context, String id) {
        super(context);
        mContext = context;
        userId = id;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.im_popup_cotent_rd;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must be looked up before initListener, which attaches a click handler to this view.
        tv_black = findViewById(R.id.tv_black);
        initListener();
        // The receive-option query takes a list of user ids, so the single user is wrapped in a
        // one-element list.
        List<String> userList = new ArrayList<>();
        userList.add(userId);
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(userList, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
            @Override
            public void onSuccess(final List<V2TIMReceiveMessageOptInfo> v2TIMReceiveMessageOptInfos) {

            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }


    private void initListener() {
        //屏蔽此用户消息
        tv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //跳转个人中心
        findViewById(R.id.rtv_user_center).setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen is started first and the popup dismissed afterwards, so the
                // context is still attached when the jump runs.
                LwJumpUtil.startUserInfo(mContext, userId);
                dismiss();
            }
        });
        //举报
        findViewById(R.id.rtv_report).setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the profile action: start the report screen for this user, then
                // dismiss.
                ImUtils.gotoReportActivity(mContext, userId);
                dismiss();
            }
        });
        findViewById(R.id.rtv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
