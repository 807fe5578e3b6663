/*
 * Presenter tied to the one C2CChatPanel passed in at construction; it creates chat-info objects
 * and, before a send, makes sure the user is logged in to IM.
 */
package com.tencent.qcloud.im.tuikit.business.chat.c2c.presenter;

import com.tencent.qcloud.im.selfbusiness.TmJumpUtils;
import com.tencent.qcloud.im.tuikit.business.chat.c2c.model.C2CChatInfo;
import com.tencent.qcloud.im.tuikit.business.chat.c2c.view.C2CChatPanel;
import com.tencent.qcloud.im.tuikit.business.chat.model.MessageInfo;

public class C2CChatPresenter {
    /**
     * Set once by the constructor; this class never reassigns it.
     */
    C2CChatPanel mChatPanel;

    public C2CChatPresenter(C2CChatPanel chatPanel) {

        mChatPanel = chatPanel;
    }

    public C2CChatInfo getC2CChatInfo(String peer) {

        // A new instance is built on every call, so callers never share one.
        C2CChatInfo chatInfo = new C2CChatInfo();

        return chatInfo;
    }

    /**
     * 发送消息
     * @param messageInfo
     * @param retry
     */
    public void sendC2CMessage(MessageInfo messageInfo, boolean retry) {

        //判断是否登录IM
        if (!TmJumpUtils.isIMLogin()){
            // Reached only when isIMLogin returns false; when already logged in, nothing is
            // called.
            TmJumpUtils.loginIM();
        }
    }

    public void loadChatMessages(MessageInfo messageInfo) {

    }

    public void deleteC2CMessage(int position, MessageInfo messageInfo) {

    }

    public void revokeC2CMessage(int position, MessageInfo messageInfo) {

    }

    public void exitC2CChat() {

    }
}
