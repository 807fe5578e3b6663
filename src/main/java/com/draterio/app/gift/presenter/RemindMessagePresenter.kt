/*
 * Presenter for a remind message screen that sends POST requests through
 * NetworkHelper.queryKLCWApi, each with a Gson JsonObject body, and parses the string response
 * into an XEntity wrapper using JsonConvertUtils and a TypeToken. The three requests are
 * independent: a paged goods list, a friend deletion and a single remind lookup. Results go to the
 * attached RemindMessageView through the safe call on view, so nothing is delivered while view is
 * null. Only the goods list keeps state between calls: the page counter, which the request and its
 * failure callback both change.
 */
package com.draterio.app.gift.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.gift.entity.GoodsInfoEntity
import com.draterio.app.gift.entity.RemindItemEntity
import com.draterio.app.gift.entity.XEntity
import com.draterio.app.gift.view.RemindMessageView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil

class RemindMessagePresenter : MvpBasePresenter<RemindMessageView>() {

    /**
     * Page number of the goods request most recently sent; it starts at 1, so a first call without
     * refresh asks for page 2.
     */
    private var mPageNumber = 1

    /**
     * Refresh resets to page 1, otherwise the page advances before the request, and a failed
     * load-more gives that page number back.
     */
    fun getGoodsList(isRefresh: Boolean) {
        if (isRefresh) {
            mPageNumber = 1
        }else{
            mPageNumber += 1
        }
        val json = JsonObject()
        try {
            json.addProperty("activity_gift_user_code", "gift_activity_01")
            json.addProperty("is_rec", "1")
            // page_num is sent as a number, while page_size and is_rec are sent as strings.
            json.addProperty("page_num", mPageNumber)
            json.addProperty("page_size", "10")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppActivityGiftService.getActivityGiftGoods", json.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<GoodsInfoEntity>>(response, object : TypeToken<XEntity<GoodsInfoEntity>>() {}.type)
                // Only code 0 with a non-empty list reaches the view as data; null data or an
                // empty list is sent as null, like a failure. The page number is not rolled back
                // in that case, so after refresh (1) and an empty load-more (2), the next
                // load-more asks for page 3.
                if (entity.code == 0 && entity.data != null && entity.data!!.list != null && !entity.data!!.list.isNullOrEmpty()) {
                    view?.returnDataList(entity.data, isRefresh)
                } else {
                    view?.returnDataList(null, isRefresh)
                }
            }

            // Failures are reported as null so the view is told the request ended.
            override fun onFailed(result: CCResult) {
                // Only load-more gives its page back; a refresh stays at 1. So after refresh (1),
                // a failed load-more goes 2 then back to 1, and the next one asks for 2 again.
                if (!isRefresh) {
                    mPageNumber -= 1
                }
                view?.returnDataList(null, isRefresh)
            }

            override fun onFinally(result: CCResult) {
            }

        })
    }

    /**
     * Deletes a friend by code and calls returnDeleteSuccess only on code 0; a failure or any
     * other code gives the view no callback.
     */
    fun deleteFriends(friend_code: String) {
        val json = JsonObject()
        try {
            json.addProperty("friend_code", friend_code)
            json.addProperty("updater", "1")
            // user_code is sent only when the member id is not empty; otherwise the request goes
            // without it.
            if (MemberInfoUtil.getMemberUsrNumId().isNotEmpty()) {
                json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.FriendServiceForApp.deleteFriend", json.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<String>>(response, object : TypeToken<XEntity<String>>() {}.type)
                if (entity != null && entity.code == 0) {
                    view?.returnDeleteSuccess()
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {
            }

        })
    }

    /**
     * Asks for one remind record by its code and sends the member access token; only a parsed
     * response with code 0 and data reaches the view, and failures are silent.
     */
    fun getremindData(remind_gift_code: String) {
        val json = JsonObject()
        try {
            json.addProperty("remind_gift_code", remind_gift_code)
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            if (MemberInfoUtil.getMemberUsrNumId().isNotEmpty()) {
                json.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.RemindGiftServiceForApp.selectRemindGift", json.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<RemindItemEntity>>(response, object : TypeToken<XEntity<RemindItemEntity>>() {}.type)
                if (entity != null && entity.code == 0 && entity.data != null) {
                    // The data may be null even with code 0; such a response is skipped.
                    view?.returnRemindDetail(entity.data!!)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }

        })
    }
}
