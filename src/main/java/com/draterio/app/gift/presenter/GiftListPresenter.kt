/*
 * Pages through the member's gift orders ten at a time and hands each page to GiftListView
 * together with the refresh flag. mPageNumber is the only state, and it moves forward before each
 * request is sent. Unlike the friend list, a failed load here also calls the view with null, so
 * the view hears about failures as well as successes.
 */
package com.draterio.app.gift.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.gift.entity.GiftOrderEntity
import com.draterio.app.gift.entity.XEntity
import com.draterio.app.gift.view.GiftListView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil

class GiftListPresenter : MvpBasePresenter<GiftListView>() {
    /**
     * The page counter is 1-based and shared by every call on this presenter.
     */
    private var mPageNumber = 1

    public fun getDataList(isRefresh: Boolean) {
        // A refresh restarts at page 1 and a load-more moves on one page; a failed load-more steps
        // back so the same page is asked for again.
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
            param.addProperty("page_num", mPageNumber)
            // Here page_num is sent as a number while page_size is sent as the string "10".
            param.addProperty("page_size", "10")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.AppGiftListService.selectAppGiftList", param.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val getEntity: XEntity<GiftOrderEntity>? = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<GiftOrderEntity?>?>() {}.type)
                    // A missing or empty list is reported as null, the same value used on failure.
                    if (null != getEntity?.data?.list && getEntity?.data?.list!!.size > 0) {
                        view?.returnDataList(getEntity!!.data!!, isRefresh)
                    } else {
                        view?.returnDataList(null, isRefresh)
                    }
                }

                override fun onFailed(result: CCResult) {
                    // The guard stops the counter from dropping below 1. For example, if page 3
                    // fails the counter becomes 2, and the next load-more asks for page 3 again.
                    if (!isRefresh && mPageNumber > 1) {
                        mPageNumber -= 1
                    }
                    view?.returnDataList(null, isRefresh)
                }

                override fun onFinally(result: CCResult) {}
            })
    }
}
