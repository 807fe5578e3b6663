package com.tencent.qcloud.im.selfbusiness;

import android.content.Context;
import android.text.TextUtils;

import com.draterio.app.lib.widget.bean.LoginMemberInfo;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.im.selfbusiness.callback.TIMUserProfileCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the chat screens lead (login, a user's page) and the IM profile of the members.
 */
public class TmJumpUtils {

    public static void goLogin(Context context) {
        LwJumpUtil.startLogin(context);
    }

    public static void gotoUserCenter(Context context, String userCode) {
        if (TextUtils.isEmpty(userCode)) {
            return;
        }
        LwJumpUtil.startUserInfo(context, userCode);
    }

    /**
     * The member's nickname and picture become their IM profile, so others see them in chats.
     */
    public static void modifySelfProfile(LoginMemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickName(!TextUtils.isEmpty(memberInfo.nick_name) ? memberInfo.nick_name : memberInfo.usr_name);
        info.setFaceUrl(memberInfo.logo);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * The IM profile of one user; an empty list when it cannot be had.
     */
    public static void getTIMUserProfile(String userId, TIMUserProfileCallBack callBack) {
        List<String> ids = new ArrayList<>();
        ids.add(userId);
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                callBack.returnTIMUserProfile(infos);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.returnTIMUserProfile(new ArrayList<>());
            }
        });
    }
}
