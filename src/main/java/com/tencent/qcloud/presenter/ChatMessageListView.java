/*
 * Callbacks through which ChatMessageListPresenter reports results: a newly sent message, a
 * fetched history page, and the list positions of deleted or revoked messages.
 */
package com.tencent.qcloud.presenter;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public interface ChatMessageListView {
    /**
     *  更新消息列表
     */
    void updateMessageListData(V2TIMMessage Message);

    /**
     * 普通消息列表刷新
     * @param list
     */
    void reMessageList(List<V2TIMMessage> list);

    /**
     * 删除消息成功
     */
    void deleteMsgSuccess(int position);

    /**
     * 撤销消息成功
     */
    void revokeMsgSuccess(int position);

}
