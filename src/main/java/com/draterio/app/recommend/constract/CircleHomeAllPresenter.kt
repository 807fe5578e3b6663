/*
 * Sends circle data requests and passes the parsed results to the CircleHomeAllView it was built
 * with. Each method builds a JSON body for a circle code and posts it through queryKLCWApi. The
 * reply is parsed with Gson into an XEntity wrapper and handed to one of the view's return
 * methods. A reply whose code is not 0 or whose data is null reaches the view as null. Only
 * getIpGoods keeps state between calls, through mPageNumber, so its refresh and load-more calls
 * depend on each other's order. On a fresh presenter, a load-more call asks for page 2.
 */
package com.draterio.app.recommend.constract

import android.util.Log
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil.queryKLCWApi
import com.draterio.app.lib.widget.bean.MemberInfoUtil.getMemberToken
import com.draterio.app.lib.widget.bean.MemberInfoUtil.isLogin
import com.draterio.app.lib.widget.util.LwJumpUtil.getDeviceId
import com.draterio.app.recommend.constract.view.CircleHomeAllView
import com.draterio.app.recommend.entity.CircleContentListData
import com.draterio.app.recommend.entity.IpGoodsListResultEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.util.StringUtil.changeStrToBase64

class CircleHomeAllPresenter(circleHomeAllView: CircleHomeAllView) {
    /**
     * Callbacks read this field only when a response arrives, so reassigning it before then sends
     * that result to the new view.
     */
    var mCircleHomeAllView: CircleHomeAllView
    /**
     * Page counter for the IP goods list; getIpGoods moves it, getContentByCircle always asks for
     * the first page.
     */
    private var mPageNumber = 1

    /**
     * 获取圈子内容列表
     * @param circle_code 圈子编码
     */
    fun getContentByCircle(circle_code: String?,isRecommend:String?) {
        // If any addProperty throws, the catch only logs it, and the request below still goes out
        // with the properties added so far.
        val jsonObject = JsonObject()
        try {
            // Anonymous users send no access_token key at all, not an empty one.
            if (isLogin()) {
                jsonObject.addProperty("access_token", getMemberToken())
            }
            jsonObject.addProperty("circle_code", circle_code)
            jsonObject.addProperty("device_code", getDeviceId())
            // Always asks for the first page; this method never resets or advances the counter.
            jsonObject.addProperty("page_num", 1)
            // This request sends page_size as the string "10", while the goods requests send the
            // number 10.
            jsonObject.addProperty("page_size", "10")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        queryKLCWApi("xdl.app.content.circle.listContent", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                Log.e("lcc", "内容=$response")
                // The anonymous TypeToken subclass keeps the generic
                // XEntity<CircleContentListData> type that erasure would otherwise drop, so Gson
                // can build the nested data class.
                val entityType = object : TypeToken<XEntity<CircleContentListData>>() {}.type
                val entity = JsonConvertUtils.jsonToObject<XEntity<CircleContentListData>>(response, entityType)
                // Unlike the goods methods, this passes data on even when its list is empty.
                if (entity.code == 0 && entity.data != null) {
                    mCircleHomeAllView.returnContentList(entity.data)
                } else {
                    mCircleHomeAllView.returnContentList(null)
                }
            }

            // A failed content request never calls the view, so the view gets no null result to
            // clear its state.
            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * Box goods are always asked for as page 1 with 10 items, and the page counter is not touched.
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
                Log.e("lcc", "查询盲盒商品=$response")
                val entityType = object : TypeToken<XEntity<IpGoodsListResultEntity>>() {}.type
                val entity = JsonConvertUtils.jsonToObject<XEntity<IpGoodsListResultEntity>>(response, entityType)
                if (entity.code == 0 && entity.data != null) {
                    // A missing or empty list is reported as null, the same as an error code, so
                    // the view cannot tell "no items" from "bad reply".
                    if (entity.data.list != null && entity.data.list.size >= 1) {
                        mCircleHomeAllView.returnBoxGoodsList(entity.data)
                    } else {
                        mCircleHomeAllView.returnBoxGoodsList(null)
                    }
                } else {
                    mCircleHomeAllView.returnBoxGoodsList(null)
                }
            }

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
        // Trace: a refresh asks for page 1, then two load-mores ask for pages 2 and 3.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            // The counter advances before the request; a failed request steps it back, so a retry
            // asks for the same page.
            mPageNumber++
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("circle_code", circle_code)
            jsonObject.addProperty("page_size", 10)
            jsonObject.addProperty("page_num", mPageNumber)
            jsonObject.addProperty("type", "1")
            jsonObject.addProperty("is_timing", NetworkConfig.is_timing)
            // _sc is the two labels, each passed through changeStrToBase64, joined by an
            // underscore.
            jsonObject.addProperty("_sc", changeStrToBase64("ip小店") + "_" + changeStrToBase64("商品列表"))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        queryKLCWApi("com.xdl.cn.service.CircleService.selectAppCircleItemGoodsInfo", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, response: String) {
                Log.e("lcc", "查询ip商品=$response")
                val entityType = object : TypeToken<XEntity<IpGoodsListResultEntity>>() {}.type
                val entity = JsonConvertUtils.jsonToObject<XEntity<IpGoodsListResultEntity>>(response, entityType)
                if (entity.code == 0 && entity.data != null) {
                    // An empty page or error code keeps the advanced counter; only onFailed steps
                    // it back, so the next load-more asks for the page after it.
                    if (entity.data.list != null && entity.data.list.size >= 1) {
                        mCircleHomeAllView.returnIpGoodsList(entity.data, isRefresh)
                    } else {
                        mCircleHomeAllView.returnIpGoodsList(null, isRefresh)
                    }
                } else {
                    mCircleHomeAllView.returnIpGoodsList(null, isRefresh)
                }
            }

            override fun onFailed(result: CCResult) {
                // The page > 1 guard keeps the counter at 1 or more. Example: a failed page 3
                // drops it to 2, and the next load-more asks for page 3 again.
                if (!isRefresh && mPageNumber > 1) {
                    mPageNumber--
                }
                mCircleHomeAllView.returnIpGoodsList(null, isRefresh)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * The view is fixed at construction and is never null, since the parameter type is
     * non-nullable.
     */
    init {
        mCircleHomeAllView = circleHomeAllView
    }
}
