/*
 * Callbacks for a friends and reminders screen: a remind list that may be null, results for
 * delete, remind removal, update and add, and a relationship list.
 */
package com.draterio.app.gift.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draterio.app.gift.entity.RemindItemEntity
import com.draterio.app.gift.entity.SendRelationshipEntity

import java.util.ArrayList

interface NewFriendsView : MvpView {
    fun returnDataList(mList: ArrayList<RemindItemEntity>?)
    fun returnDeleteSuccess()
    /**
     * The calendar code is nullable, so implementers must handle a remind removal that comes with
     * no code.
     */
    fun returnDeleteRemindSuccess(device_calendar_code: String?)
    fun returnUpdateSuccess()
    fun returnAddSuccess(friend_code: String)

    fun returnRelationshipList(mList: ArrayList<SendRelationshipEntity>)
}
