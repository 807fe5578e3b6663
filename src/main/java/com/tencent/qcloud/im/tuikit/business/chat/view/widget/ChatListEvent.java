package com.tencent.qcloud.im.tuikit.business.chat.view.widget;

import android.view.View;

import com.tencent.qcloud.im.tuikit.business.chat.model.MessageInfo;

/**
 * Taps in the chat list: a long press on a message, a tap or a long press on a sender's picture.
 */
public interface ChatListEvent {

    void onMessageLongClick(View view, int position, MessageInfo messageInfo);

    void onUserIconClick(View view, int position, MessageInfo messageInfo, String openId);

    void onUserIconLongClick(View view, int position, String openID);
}
