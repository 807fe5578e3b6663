package com.draterio.app.message.contact.constract.view

import com.draterio.app.message.contact.entity.ContractListEntity

/**
 * @ClassName      ContractFriendsView
 * @Package        com.draterio.app.message.contact.constract.view
 * @description    通讯录联系人接口
 */
interface ContractFriendsView {

    /**
     * 返回当前用户通讯录数据
     */
    fun returnContactList(list: ArrayList<ContractListEntity>?)

    /**
     * 关注或取消关注
     * @param isCancel
     */
    fun returnAddConcern(isCancel: Boolean)

}
