/*
 * Requests a paged list of greeting-card gift orders for the current member. getDataList resets or
 * advances a page counter held in the presenter and builds a JSON body. That body holds the member
 * code when one exists, plus paging fields, and is posted through NetworkHelper. onSuccess parses
 * the reply into XEntity<GiftOrderEntity> with a Gson TypeToken, and onFailed steps the counter
 * back only after a load-more.
 */
package com.draterio.app.gift.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.gift.entity.GiftOrderEntity
import com.draterio.app.gift.entity.XEntity
import com.draterio.app.gift.view.GreetingCardView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil

/**
 * **********************
 * 祝赠卡
 **********************
 */
class GreetingCardPresenter : MvpBasePresenter<GreetingCardView>() {

    /** 分页页数 */
    private var mPageNumber = 1

    /***
     * 获取祝赠卡列表
     */
    fun getDataList(isRefresh: Boolean) {
        // A refresh restarts at page 1, and any other call moves to the next page before the body
        // is built, so page_num carries the new value.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber += 1
        }

        val orderStateObject = JsonObject()
        try {
            // Only the member code is sent here, with no access token, and only when the id is
            // non-empty.
            if (MemberInfoUtil.getMemberUsrNumId().isNotEmpty()) {
                orderStateObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            orderStateObject.addProperty("page_num", mPageNumber)
            orderStateObject.addProperty("page_size", "10")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.AppGiftListService.selectAppGiftList", orderStateObject.toString(), "post",object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {

                val turnsType = object : TypeToken<XEntity<GiftOrderEntity>>() {}.type
                JsonConvertUtils.jsonToObject<XEntity<GiftOrderEntity>>(str, turnsType)

            }

            override fun onFailed(result: CCResult) {
                // A failed load-more gives the page back, so after a failure on page 2 the counter
                // returns to 1 and the next load-more asks for page 2 again.
                if (!isRefresh) {
                    mPageNumber -= 1
                }
            }

            override fun onFinally(result: CCResult) {

            }

        })
    }




}
