/*
 * Presenter for a NewFriendsView that sends friend and gift-reminder requests and reports the
 * results back to the view. Each public method builds a JsonObject of parameters, often taking the
 * member id and token from MemberInfoUtil, and posts it through NetworkHelper.queryKLCWApi to a
 * named service method. Each reply string is parsed by JsonConvertUtils with the matching
 * TypeToken subclass from this package. Only onSuccess ever reaches the view, and only through the
 * nullable view property, so nothing is delivered to a detached view. onFailed and onFinally are
 * empty in every request.
 */
package com.draterio.app.gift.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.gift.entity.RelationshipEntity
import com.draterio.app.gift.entity.RemindItemEntity
import com.draterio.app.gift.entity.XEntity
import com.draterio.app.gift.util.DateUtils
import com.draterio.app.gift.view.NewFriendsView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil

class NewFriendsPresenter : MvpBasePresenter<NewFriendsView>() {

    /**
     * Fetches the reminders for one friend and hands them to the view as one header entry per
     * reminder, with the original item attached beneath it.
     */
    fun getDataList(friend_code: String) {
        val params = JsonObject()
        // An exception while adding properties is only printed, and the request below is still
        // sent with whatever properties were added before it.
        try {

            // Here user_code and access_token are always added, even when empty, unlike the other
            // methods, which skip an empty user_code.
            params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            params.addProperty("friend_code", friend_code)
            params.addProperty("access_token", MemberInfoUtil.getMemberToken())

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // This reply's code field is never checked, so any parse with a non-empty data list is
        // shown.
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppRemindGiftService.listRemindGiftByFriend", params.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val xListEntity = JsonConvertUtils.jsonToObject<XEntity<ArrayList<RemindItemEntity>>>(str, GetDataListTurnsType().getType())
                        // A missing parse result or data field is treated as an empty list, so the
                        // view receives null.
                        val syncProductVoList: ArrayList<RemindItemEntity> = xListEntity?.data ?: ArrayList()
                        if (syncProductVoList.isNotEmpty()) {
                            val entities = ArrayList<RemindItemEntity>()
                            for (entity in syncProductVoList) {
                                // The header starts from the reason name alone, and its text is
                                // replaced below once the date is chosen.
                                val mEntity = RemindItemEntity(remind_reason_name = entity.remind_reason_name)
                                val date:String
                                // An is_show_lunar of "1" uses the lunar date string unchanged,
                                // and any other value, null included, formats gift_solar_date
                                // through DateUtils.changeStringToDate. Because of !!, the chosen
                                // date field must be non-null or an exception leaves onSuccess.
                                if (entity.is_show_lunar == "1") {
                                    date = entity.gift_lunar_date!!
                                } else {
                                    date = DateUtils.changeStringToDate(entity.gift_solar_date!!)
                                }
                                // For reason R and chosen date D, the header text becomes R, a
                                // space, the fixed label, a space, then D.
                                mEntity.remind_reason_name = entity.remind_reason_name+ " 提醒 "+ date
                                // The server item becomes the header's sub item, so its full
                                // fields stay reachable from the header entry.
                                mEntity.addSubItem(entity)
                                entities.add(mEntity)
                            }
                            // Entries keep the server's order, with exactly one header per
                            // returned item.
                            view?.returnDataList(entities)
                        }else{
                            view?.returnDataList(null)
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                    }
                }
        )
    }

    /**
     * Creates a friend, and when the reply code is zero the view receives the server's
     * full_message text.
     */
    fun addNewFriends(friend_name: String,friend_phone: String,friend_relation: String) {
        val params = JsonObject()
        try {
            params.addProperty("friend_name", friend_name)
            // An empty phone is left out of the request entirely rather than sent as an empty
            // string.
            if(friend_phone.length > 0){
                params.addProperty("friend_phone", friend_phone)
            }
            params.addProperty("friend_relation", friend_relation)
            // creater is a fixed "1", not the member id.
            params.addProperty("creater", "1")
            val user_code = MemberInfoUtil.getMemberUsrNumId()
            // user_code is only sent when the member id is non-empty, and the id is read a second
            // time for the value that is stored.
            if(user_code.length > 0){
                params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppFriendService.insertFriend", params.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val xListEntity = JsonConvertUtils.jsonToObject<XEntity<String>>(str, AddNewFriendsTurnsType().getType())
                        if (xListEntity != null) {
                            // A non-zero code ends silently with no view call, just like a null
                            // parse.
                            if(xListEntity.code == 0){
                                view?.returnAddSuccess(xListEntity.full_message)
                            }
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                    }
                }
        )
    }

    /**
     * Updates an existing friend identified by friend_code. Unlike addNewFriends, friend_phone is
     * sent even when empty, so an empty string reaches the server.
     */
    fun updateFriends( friend_name: String, friend_code: String,friend_phone: String,friend_relation: String) {
        val params = JsonObject()
        try {
            params.addProperty("friend_name", friend_name)
            params.addProperty("friend_code", friend_code)
            params.addProperty("friend_phone", friend_phone)
            params.addProperty("friend_relation", friend_relation)
            // updater is a fixed "1", just as creater is on insert.
            params.addProperty("updater", "1")
            val user_code = MemberInfoUtil.getMemberUsrNumId()
            if(user_code.length > 0){
                params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppFriendService.updateFriend", params.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val xListEntity = JsonConvertUtils.jsonToObject<XEntity<String>>(str, UpdateFriendsTurnsType().getType())
                        if (xListEntity != null) {
                            if(xListEntity.code == 0){
                                // Success is reported without any reply text, unlike
                                // returnAddSuccess, which passes full_message.
                                view?.returnUpdateSuccess()
                            }
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                    }
                }
        )
    }

    /**
     * Deletes a friend by friend_code. Only friend_code, updater and a non-empty user_code are
     * sent, with no access_token.
     */
    fun deleteFriends(friend_code: String) {
        val params = JsonObject()
        try {
            params.addProperty("friend_code", friend_code)
            params.addProperty("updater", "1")
            val user_code = MemberInfoUtil.getMemberUsrNumId()
            if(user_code.length > 0){
                params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // This call names FriendServiceForApp, while insert and update use AppFriendService.
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.FriendServiceForApp.deleteFriend", params.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val xListEntity = JsonConvertUtils.jsonToObject<XEntity<String>>(str, DeleteFriendsTurnsType().getType())
                        if (xListEntity != null) {
                            if(xListEntity.code == 0){
                                view?.returnDeleteSuccess()
                            }
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                    }
                }
        )
    }

    /**
     * Requests the relationship choices with fixed paging: page 1 with a size of 30, so only the
     * first 30 relations are requested. No member id or token is sent.
     */
    fun getRemindRelationshipList() {
        val params = JsonObject()
        try {
            params.addProperty("page_num", "1")
            params.addProperty("page_size", "30")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppFriendService.selectFriendRelations", params.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val xListEntity = JsonConvertUtils.jsonToObject<XEntity<RelationshipEntity>>(str, GetRemindRelationshipListTurnsType().getType())
                        if (xListEntity != null) {
                            if(xListEntity.code == 0){
                                    // The view is only called with a non-null, non-empty list, and
                                    // an empty list produces no call at all.
                                    if (xListEntity.data?.list != null && xListEntity.data?.list!!.isNotEmpty()){
                                        view?.returnRelationshipList(xListEntity!!.data?.list!!)
                                    }
                            }
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                    }
                }
        )
    }

    /**
     * Deletes one gift reminder by its code. deviceCalendarCode is never sent to the server; it is
     * handed back unchanged to the view on success, and it may be null.
     */
    fun deleteRemind(giftCode: String,deviceCalendarCode: String?){
        val params = JsonObject()
        try {
            params.addProperty("remind_gift_code", giftCode)
            params.addProperty("access_token", MemberInfoUtil.getMemberToken())
            val user_code = MemberInfoUtil.getMemberUsrNumId()
            if(user_code.length > 0){
                params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppRemindGiftService.deleteRemindGift", params.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val xListEntity = JsonConvertUtils.jsonToObject<XEntity<String>>(str, DeleteRemindTurnsType().getType())
                        if (xListEntity != null) {
                            if(xListEntity.code == 0){
                                view?.returnDeleteRemindSuccess(deviceCalendarCode)
                            }
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                    }
                }
        )
    }
}
