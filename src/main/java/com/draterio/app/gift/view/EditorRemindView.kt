/*
 * Callbacks for the remind editor screen: add, update and delete results, a success carrying a
 * remind id, and a reasons list.
 */
package com.draterio.app.gift.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draterio.app.gift.entity.SendReasionEntity

import java.util.ArrayList

interface EditorRemindView : MvpView {
    fun returnAddUpdateSuccess()
    fun returnUpdateSuccess()
    fun returnDeleteSuccess()
    fun returnSuccess(remindId: String)
    fun returnWhyList(mList: ArrayList<SendReasionEntity>)
}
