package com.draterio.app.message.contact.constract.view

import com.draterio.app.message.contact.entity.DisContractEntity

/**
 * @ClassName      DiscoverFriendView
 * @Package        com.draterio.app.message.contact.constract.view
 * @description    发现好友界面
 */
interface DiscoverFriendView {

    /**
     * 同步当前界面数据
     */
    fun returnList(list: DisContractEntity?,isRefresh:Boolean)

    /**
     * 关注或取消关注成功
     */
    fun returnAttentionChange(isCancel: Boolean, code: String?)

}
