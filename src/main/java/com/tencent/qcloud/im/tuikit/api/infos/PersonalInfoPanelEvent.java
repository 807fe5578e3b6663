package com.tencent.qcloud.im.tuikit.api.infos;

import com.tencent.qcloud.im.tuikit.business.chat.c2c.model.PersonalInfoBean;

/**
 * Callbacks from the personal info panel; each action passes the bean of the person shown.
 */
public interface PersonalInfoPanelEvent {
    /**
     * 返回
     */
    void onBackClick();

    /**
     * 黑名单
     * @param infoBean
     */
    void onAddToBlackListClick(PersonalInfoBean infoBean);

    /**
     * 删除
     * @param infoBean
     */
    void onDelFriendClick(PersonalInfoBean infoBean);

    /**
     * 发送消息或者添加好友
     * @param isFriend
     * @param infoBean
     */
    void onBottomButtonClick(boolean isFriend, PersonalInfoBean infoBean);

    /**
     * Separate from onBottomButtonClick, which handles adding a friend only when isFriend is
     * false.
     */
    void onAddFriendClick(PersonalInfoBean infoBean);
}
