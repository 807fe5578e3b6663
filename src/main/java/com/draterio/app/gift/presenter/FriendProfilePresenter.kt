/*
 * Loads the member's friend list one page of 20 at a time and passes each page to
 * FriendProfileView together with the refresh flag. A non-empty keyword is sent under the key
 * "number" to filter the list. mPageNumber is the only state, and it changes before each request
 * is sent. Because of that, two overlapping load-more calls would each advance it before either
 * response returns.
 */
package com.draterio.app.gift.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.gift.entity.FriendProfileEntity
import com.draterio.app.gift.entity.XEntity
import com.draterio.app.gift.view.FriendProfileView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil

class FriendProfilePresenter : MvpBasePresenter<FriendProfileView>() {
    /**
     * The page counter is 1-based and lives as long as the presenter, so successive load-more
     * calls walk forward through the pages.
     */
    private var mPageNumber = 1

    fun getDataList(isRefresh: Boolean, keyword: String) {
        // A refresh restarts at page 1 and any other call moves on one page. The counter advances
        // even when the previous load came back empty; a failed load-more steps it back again.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber += 1
        }
        val param = JsonObject()
        try {
            if (MemberInfoUtil.getMemberUsrNumId().isNotEmpty()) {
                param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            if (keyword.isNotEmpty()) {
                param.addProperty("number", keyword)
            }
            param.addProperty("page_num", mPageNumber)
            // The page size is sent as the number 20, so a page that returns fewer than 20 rows is
            // the last one.
            param.addProperty("page_size", 20)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.FriendServiceForApp.selectFriends", param.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val getEntity: XEntity<FriendProfileEntity>? = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<FriendProfileEntity?>?>() {}.type)
                    // A response with no list or an empty list is handed to the view as null. This
                    // means an error response and a truly empty page look the same to the view.
                    if (null != getEntity?.data?.list && getEntity?.data?.list!!.size > 0) {
                        view?.returnDataList(getEntity!!.data!!, isRefresh)
                    } else {
                        view?.returnDataList(null, isRefresh)
                    }
                }

                // A failed refresh leaves the counter at 1, and the view is not told about the
                // failure.
                override fun onFailed(result: CCResult) {
                    if (!isRefresh) {
                        mPageNumber -= 1
                    }
                }
                override fun onFinally(result: CCResult) {}
            })
    }
}
