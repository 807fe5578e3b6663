/*
 * Callbacks through which the presenter hands message pages, sent messages and delete or revoke
 * positions to the screen.
 */
package com.tencent.qcloud.im.presenter;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public interface ChatMessageListView {

    void reMessageList(List<V2TIMMessage> messageList);

    void updateMessageListData(V2TIMMessage message);

    void revokeMsgSuccess(int position);

    void deleteMsgSuccess(int position);
}
