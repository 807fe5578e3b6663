/*
 * Fetches a paged goods list for gift selection, filtered by category and sorted by price or
 * popularity, and hands each page to the view. getGoodsList resets or advances a page counter held
 * in the presenter and builds a JSON body from its arguments. It posts that body through
 * NetworkHelper, and the callback parses the reply into XEntity<GoodsInfoEntity> before calling
 * returnDataList with the data or null. Because the counter is shared across calls, the page sent
 * depends on how many load-mores have run since the last refresh.
 */
package com.draterio.app.gift.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.gift.entity.GoodsInfoEntity
import com.draterio.app.gift.entity.XEntity
import com.draterio.app.gift.view.GoodsSelectListView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper

/**
 * **********************
 * 礼物中心 - 商品选择列表
 **********************
 */
class GoodsSeleteListPresenter : MvpBasePresenter<GoodsSelectListView>() {

    /** 分页页数 */
    private var mPageNumber = 1

    /**
     * 获取商品列表
     */
    fun getGoodsList(priceOrder:String,isHotOrder:Boolean,type_code:String, isRefresh: Boolean) {

        // isRefresh true restarts at page 1; otherwise the next page is asked for, and a failed
        // load-more gives that page number back.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber += 1
        }

        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("activity_gift_user_code", "gift_activity_01")
            if(type_code.isEmpty()){ //空标识 请求推荐的类目
                jsonObject.addProperty("is_rec", "1")
            }else{
                // A non-empty code sends the category itself, with is_rec blank and type_level
                // fixed at 1.
                jsonObject.addProperty("type_code", type_code)
                jsonObject.addProperty("is_rec", "")
                jsonObject.addProperty("type_level", "1")
            }
            // A priceOrder other than "desc" or "asc" adds no order_by field.
            if(priceOrder == "desc"){
                jsonObject.addProperty("order_by", "price desc")
            }else if(priceOrder == "asc"){
                jsonObject.addProperty("order_by", "price asc")
            }
            if(isHotOrder == true){ //热度排序优先于价格排序
                // addProperty replaces the earlier key. So with isHotOrder true and priceOrder
                // "asc", the body ends up with order_by "order desc".
                jsonObject.addProperty("order_by", "order desc")
            }
            jsonObject.addProperty("page_num", mPageNumber)
            jsonObject.addProperty("page_size", "10")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppActivityGiftService.getActivityGiftGoods", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {

                val turnsType = object : TypeToken<XEntity<GoodsInfoEntity>>() {}.type
                val jsount = JsonConvertUtils.jsonToObject<XEntity<GoodsInfoEntity>>(str, turnsType)
                // An empty or missing list and a non-zero code are all passed on as null, the same
                // value onFailed sends.
                if (jsount.code == 0 && jsount.data != null && jsount.data!!.list != null && !jsount.data!!.list!!.isEmpty()) {
                    view?.returnDataList(jsount.data, isRefresh)

                } else {
                    view?.returnDataList(null, isRefresh)

                }

            }

            override fun onFailed(result: CCResult) {
                // After a load-more of page 3 fails, the counter drops back to 2, so the next
                // load-more asks for page 3 again. A failed refresh keeps it at 1.
                if (!isRefresh) {
                    mPageNumber -= 1
                }
                view?.returnDataList(null, isRefresh)
            }

            override fun onFinally(result: CCResult) {

            }

        })
    }



}
