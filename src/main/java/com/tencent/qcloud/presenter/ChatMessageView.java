/*
 * Callbacks for a conversation list screen: the full and group conversation lists, a single
 * MessageItemEntity notification and a list of MsgNtfCountEntity unread counts are each pushed to
 * the implementer.
 */
package com.tencent.qcloud.presenter;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.im.bean.MessageItemEntity;
import com.tencent.qcloud.im.bean.MsgNtfCountEntity;

import java.util.List;

public interface ChatMessageView {
    /**
     * 更新全部消息列表
     */
    void reAllChatListData( List<V2TIMConversation> list );

    /**
     * 更新群消息列表
     */
    void reGroupChatListData( List<V2TIMConversation> list );

    void reNotifyData( MessageItemEntity data );

    void reUnreadCountData( List<MsgNtfCountEntity> list );

}
