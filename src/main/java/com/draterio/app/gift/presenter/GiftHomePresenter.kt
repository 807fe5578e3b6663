/*
 * Fetches the banner adverts and the first-level tab labels for the gift home screen, using fixed
 * request values. The two calls share no state and can be made in either order. Each parses its
 * response into an XEntity wrapper and hands the data to GiftHomeView. Banners require response
 * code 0, while tabs are passed on whenever data is present. Failures are ignored by both calls.
 */
package com.draterio.app.gift.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.gift.entity.BannerEntity
import com.draterio.app.gift.entity.OneLevelLabelEntity
import com.draterio.app.gift.entity.XEntity
import com.draterio.app.gift.view.GiftHomeView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper

class GiftHomePresenter : MvpBasePresenter<GiftHomeView>() {

    public fun getBannerData() {
        val param = JsonObject()
        // The advertisement user code is a fixed string, so every caller gets the same banner set.
        try {
            param.addProperty("advertisement_user_code", "800001")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", param.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    // The TypeToken keeps the ArrayList of BannerEntity type so Gson can build
                    // typed elements.
                    val getEntity: XEntity<ArrayList<BannerEntity>> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<ArrayList<BannerEntity>?>?>() {}.type)
                    // Only code 0 reaches the view; null banner data is passed on as null.
                    if (getEntity.code == 0) {
                        view?.returnBannerList(getEntity.data)
                    }
                }

                // When the request fails, returnBannerList is not called, so the view keeps its
                // current banners.
                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    public fun getTabList() {
        val param = JsonObject()
        try {
            // Both request values are fixed strings, so the same tab set is requested on every
            // call.
            param.addProperty("type_level", "1")
            param.addProperty("activity_gift_user_code", "gift_activity_01")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppActivityGiftService.getActivityGiftType", param.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    val getEntity: XEntity<ArrayList<OneLevelLabelEntity>>? = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<ArrayList<OneLevelLabelEntity>?>?>() {}.type)
                    // The response code is not checked here, so a non-zero code that still carries
                    // data updates the tabs, and an empty list is passed on as it is.
                    if (null != getEntity && null != getEntity.data) {
                        view?.returnTabList(getEntity.data!!)
                    }
                }

                // Tab load failures are dropped without any view callback.
                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }
}
