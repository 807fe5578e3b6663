/*
 * Loads a paged list of gift reminders and a banner list from remote services and hands each
 * result to the attached view. getDataList keeps a page counter in the presenter and builds a JSON
 * body with the paging fields, adding the member's code and token when a member id exists. It
 * posts that body through NetworkHelper, and the callback parses the reply with a Gson TypeToken
 * and calls returnDataList with the data or with null. getBannerData is separate: it posts a fixed
 * code and passes the parsed list to returnBannerList only when the reply code is 0. Callbacks
 * reach the view through Mosby's nullable view property, so a detached view receives nothing.
 */
package com.draterio.app.gift.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.gift.entity.BannerEntity
import com.draterio.app.gift.entity.GiftManagerEntity
import com.draterio.app.gift.entity.XEntity
import com.draterio.app.gift.view.GiftManagerView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import java.util.ArrayList

class GiftManagerPresenter : MvpBasePresenter<GiftManagerView>() {

    /** 分页页数 */
    private var mPageNumber = 1



    fun getDataList(isRefresh: Boolean) {

        // The page counter moves before the request is sent, and a failed load-more moves it back.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber += 1
        }
        // The page is captured for each call so the failure callback can tell whether a newer call
        // has moved the counter since. For example, two load-mores ask for pages 3 and 4, and a
        // late failure of page 3 finds the counter at 4 and leaves it alone.
        val requestedPage = mPageNumber
        val orderStateObject = JsonObject()
        try {
            orderStateObject.addProperty("page_num", mPageNumber)
            orderStateObject.addProperty("page_size", "10")

            // The user fields are added only for a non-empty member id, so without one the body
            // carries just page_num and page_size.
            if (MemberInfoUtil.getMemberUsrNumId().isNotEmpty()) {
                orderStateObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                orderStateObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.service.RemindGiftServiceForApp.listRemindGift", orderStateObject.toString(), "post",object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {

                val turnsType = object : TypeToken<XEntity<GiftManagerEntity>>() {}.type
                val jsount = JsonConvertUtils.jsonToObject<XEntity<GiftManagerEntity>>(str, turnsType)
                // A non-zero code, missing data, a null list or an empty list all reach the view
                // as null, the same value a failed request sends.
                if (jsount.code == 0 && jsount.data != null && jsount.data!!.list != null && !jsount.data!!.list!!.isEmpty()) {
                    view?.returnDataList(jsount.data, isRefresh)
                } else {
                    view?.returnDataList(null, isRefresh)
                }

            }

            override fun onFailed(result: CCResult) {
                // A failed refresh keeps the counter at 1.
                if (!isRefresh && mPageNumber == requestedPage) {
                    mPageNumber = requestedPage - 1
                }
                view?.returnDataList(null, isRefresh)
            }

            override fun onFinally(result: CCResult) {

            }

        })
    }


    /***
     * 轮播
     */
    fun getBannerData() {

        val orderStateObject = JsonObject()
        try {
            orderStateObject.addProperty("advertisement_user_code", "800002")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", orderStateObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {

                val turnsType = object : TypeToken<XEntity<ArrayList<BannerEntity>>>() {}.type
                val jsount = JsonConvertUtils.jsonToObject<XEntity<ArrayList<BannerEntity>>>(str, turnsType)
                // When the code is non-zero the view is not called at all, and onFailed below does
                // nothing either.
                if (jsount.code == 0) {
                    view?.returnBannerList(jsount.data)
                }

            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }

        })
    }


}
