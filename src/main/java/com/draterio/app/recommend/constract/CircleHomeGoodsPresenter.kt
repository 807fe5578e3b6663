/*
 * Requests goods for one circle and passes the parsed pages to a CircleHomeGoodsView. getBoxGoods
 * always fetches one fixed page. getIpGoods pages through results using mPageNumber, which is
 * moved before each request and moved back when a load-more page fails or returns a non-zero code
 * or null data. Both methods report an empty or bad reply to the view as null. The same replies
 * through CircleHomeAllPresenter do not roll the counter back on a bad code.
 */
package com.draterio.app.recommend.constract

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil.queryKLCWApi
import com.draterio.app.recommend.constract.view.CircleHomeGoodsView
import com.draterio.app.recommend.entity.IpGoodsListResultEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.util.StringUtil.changeStrToBase64

class CircleHomeGoodsPresenter(circleHomeGoodsView: CircleHomeGoodsView) {
    /**
     * Assigned in init; every callback below reports to it.
     */
    var mCircleHomeGoodsView: CircleHomeGoodsView
    /**
     * Only getIpGoods reads or changes this; it starts at 1, so the first load-more before any
     * refresh asks for page 2.
     */
    private var mPageNumber = 1

    /**
     * Always page 1 with 10 items; the page counter is not involved.
     */
    fun getBoxGoods(circle_code: String?) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code", circle_code)
            jsonObject.addProperty("page_num", 1)
            jsonObject.addProperty("page_size", 10)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.listCircleBoxGroup", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                val entityType = object : TypeToken<XEntity<IpGoodsListResultEntity>>() {}.type
                val entity = JsonConvertUtils.jsonToObject<XEntity<IpGoodsListResultEntity>>(response, entityType)
                if (entity.code == 0 && entity.data != null) {
                    // An empty or missing list becomes null, as an error code does.
                    if (entity.data.list != null && entity.data.list.size >= 1) {
                        mCircleHomeGoodsView.returnBoxGoodsList(entity.data)
                    } else {
                        mCircleHomeGoodsView.returnBoxGoodsList(null)
                    }
                } else {
                    mCircleHomeGoodsView.returnBoxGoodsList(null)
                }
            }

            // A failed box request leaves the view uncalled.
            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * ip商品
     */
    fun getIpGoods(circle_code: String?, isRefresh: Boolean) {
        // Refresh returns to page 1; load-more moves the counter before sending, and a failed page
        // moves it back.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code", circle_code)
            jsonObject.addProperty("type", "1")
            jsonObject.addProperty("page_num", mPageNumber)
            jsonObject.addProperty("page_size", 10)
            // is_timing is read from NetworkConfig each time a request is built, not cached here.
            jsonObject.addProperty("is_timing", NetworkConfig.is_timing)
            jsonObject.addProperty("_sc", changeStrToBase64("ip小店") + "_" + changeStrToBase64("商品列表"))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        queryKLCWApi("com.xdl.cn.service.CircleService.selectAppCircleItemGoodsInfo", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                val entityType = object : TypeToken<XEntity<IpGoodsListResultEntity>>() {}.type
                val entity = JsonConvertUtils.jsonToObject<XEntity<IpGoodsListResultEntity>>(response, entityType)
                if (entity.code == 0 && entity.data != null) {
                    // An empty but successful page keeps the advanced counter, so another
                    // load-more moves past it.
                    if (entity.data.list != null && entity.data.list.size >= 1) {
                        mCircleHomeGoodsView.returnIpGoodsList(entity.data, isRefresh)
                    } else {
                        mCircleHomeGoodsView.returnIpGoodsList(null, isRefresh)
                    }
                } else {
                    // A load-more that gets an error code or null data steps back. Example: an
                    // error on page 3 sets the counter to 2, so the retry asks for page 3 again. A
                    // refresh stays at 1.
                    if (!isRefresh) mPageNumber--
                    mCircleHomeGoodsView.returnIpGoodsList(null, isRefresh)
                }
            }

            override fun onFailed(result: CCResult) {
                // The counter steps back without a lower-bound check. Each step back pairs with
                // the increment made by the same load-more call.
                if (!isRefresh) mPageNumber--
                mCircleHomeGoodsView.returnIpGoodsList(null, isRefresh)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * The view comes from the constructor and is non-nullable.
     */
    init {
        mCircleHomeGoodsView = circleHomeGoodsView
    }
}
