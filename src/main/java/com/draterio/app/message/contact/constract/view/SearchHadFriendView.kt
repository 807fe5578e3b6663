package com.draterio.app.message.contact.constract.view

import com.draterio.app.message.contact.entity.UserEntity

/**
 * @ClassName      SearchHadFriendView
 * @Package        com.draterio.app.message.contact.constract.view
 * @description    关注好友搜索
 */
interface SearchHadFriendView {

    /**
     * 关注列表信息
     */
    fun returnConcernLists(list: ArrayList<UserEntity>?)

}
