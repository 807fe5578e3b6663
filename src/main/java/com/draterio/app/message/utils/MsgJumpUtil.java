package com.draterio.app.message.utils;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.message.constant.MsgConstant;

/**
 * Where the message screens lead: login, a user's page, a work (picture post or video), a chat.
 */
public class MsgJumpUtil {

    public static void goLogin(Context context) {
        LwJumpUtil.startLogin(context);
    }

    /**
     * 他人主页
     */
    public static void gotoAtNameUserCenter(Context context, String userCode) {
        if (TextUtils.isEmpty(userCode)) {
            return;
        }
        LwJumpUtil.startUserInfo(context, userCode);
    }

    /**
     * 图文详情, opened at the comment when one is given.
     */
    public static void goSingleImageText(Context context, String contentCode, String commentCode, Integer enterType) {
        if (TextUtils.isEmpty(contentCode)) {
            return;
        }
        CC.obtainBuilder("showComponent")
                .setContext(context)
                .setActionName("gotoSingleImageText")
                .addParam(MsgConstant.ENTER_WITH_CONTENT_CODE, contentCode)
                .addParam(MsgConstant.ENTER_WITH_COMMENT_CODE, commentCode)
                .addParam(MsgConstant.ENTER_TYPE_ACTION, enterType)
                .build()
                .callAsync();
    }

    /**
     * 视频详情 (full screen), opened at the comment when one is given.
     */
    public static void gotoSingleFullVideo(Context context, String contentCode, String commentCode, Integer enterType) {
        if (TextUtils.isEmpty(contentCode)) {
            return;
        }
        CC.obtainBuilder("showComponent")
                .setContext(context)
                .setActionName("goSingleFullActivity")
                .addParam(MsgConstant.ENTER_WITH_CONTENT_CODE, contentCode)
                .addParam(MsgConstant.ENTER_WITH_COMMENT_CODE, commentCode)
                .addParam(MsgConstant.ENTER_TYPE_ACTION, enterType)
                .build()
                .callAsync();
    }

    /**
     * 单聊: param is the chat's JSON (peer, and shareData when something is shared into it).
     */
    public static void gotoC2CChat(Context context, String param) {
        LwJumpUtil.gotoMessage(context, param);
    }
}
