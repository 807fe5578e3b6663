package com.draterio.app.message.contact.constract.view

import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.contact.entity.UserEntityData

/**
 * @ClassName      SearchFriendView
 * @Package        com.draterio.app.message.contact.constract.view
 * @description    发现好友搜索界面
 */
interface SearchFriendView {

    /**
     * 关注列表信息
     */
    fun returnConcernLists(data: UserEntityData?, isRefresh:Boolean)

    /**
     * 用户关注状态改变
     */
    fun returnUserConcernState(item: UserEntity)
}
