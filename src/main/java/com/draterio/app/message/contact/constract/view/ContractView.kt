/*
 * Declares one callback that hands a list of UserEntity items to the implementing view.
 */
package com.draterio.app.message.contact.constract.view

import com.draterio.app.message.contact.entity.UserEntity

/**
 * @ClassName      ContractView
 * @Package        com.draterio.app.message.contact.constract.view
 */
interface ContractView {


    /**
     * The list is nullable, so implementations must handle a missing result.
     */
    fun returnConcernLists(list: ArrayList<UserEntity>?)
}
