/*
 * Source of a chat's message list. Add, delete and update each report their outcome as a boolean,
 * and attachAdapter links the adapter that shows the list.
 */
package com.tencent.qcloud.im.tuikit.api.chat;

import com.tencent.qcloud.im.tuikit.business.chat.model.MessageInfo;

import java.util.List;

public interface IChatProvider {
    List<MessageInfo> getDataSource();
    boolean addMessageInfos(List<MessageInfo> msgs, boolean findMinMsgIndex);
    boolean deleteMessageInfos(List<MessageInfo> msgs);
    boolean updateMessageInfos(List<MessageInfo> msg);

    void attachAdapter(IChatAdapter adapter);
}
