/*
 * Loads two pieces of data for a ShowView over the component network bridge and hands the parsed
 * results back to that view. Each method builds a JsonObject of string parameters, serializes it,
 * and posts it to a named service through NetworkHelperUtil.queryKLCWApi. The JSON reply is parsed
 * into an XEntity wrapper, and the view gets either the useful data or null. The only shared state
 * is the view reference, which both callbacks use.
 */
package com.draterio.app.recommend.constract

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.recommend.constract.view.ShowView
import com.draterio.app.recommend.entity.ActivityEntranceData
import com.draterio.app.recommend.entity.CommunityLabelData
import com.draterio.app.recommend.entity.XEntity
import java.lang.reflect.Type

class ShowPresenter(mShowView: ShowView) {
    
    /**
     * Held for the presenter's lifetime, and used from the network callbacks after each request
     * returns.
     */
    var mShowView: ShowView = mShowView

    /**
     * 查询标签活动的内容
     */
    fun selectTabLabels(){
        // Both values are sent as strings, for example "1" rather than the number 1.
        val params = JsonObject()
        params.addProperty("isvalid", "1")
        params.addProperty("label_class_code", "3")
        val param: String = params.toString()
        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.appservice.AppLabelService.selectLabels",
            param,
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, json: String) {
                    // The TypeToken keeps the generic argument CommunityLabelData, which type
                    // erasure would otherwise drop before parsing.
                    val type: Type = object : TypeToken<XEntity<CommunityLabelData?>>() {}.type
                    try {
                        val response = JsonConvertUtils.jsonToObject(json, type) as XEntity<CommunityLabelData>
                        // The list is passed on only when code is 0 and the list exists and has at
                        // least one item; any other reply sends null.
                        if(response?.code == 0 && response.data != null
                                && response.data!!.list != null && response.data!!.list!!.isNullOrEmpty().not()) {
                            mShowView.returnSelectLabels(response.data!!.list)
                        }else mShowView.returnSelectLabels(null)
                    } catch (e: Exception) {
                    }
                }

                override fun onFailed(result: CCResult) {
                    // A transport failure reports null, the same value as an empty reply, so the
                    // view handles both the same way.
                    mShowView.returnSelectLabels(null)
                }

                override fun onFinally(result: CCResult) {

                }
            }
        )
    }

    /**
     * 查询活动入口
     */
    fun selectActivityEntrance() {
        val params = JsonObject()
        try {
            params.addProperty("page_num", "1")
            // Asks for the first page of at most ten entries.
            params.addProperty("page_size", "10")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val param: String = params.toString()
        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.appservice.AppActivityInfoService.selectActivityInfo", param, "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, json: String) {
                    val response: XEntity<ActivityEntranceData> = JsonConvertUtils.jsonToObject(
                        json,
                        object : TypeToken<XEntity<ActivityEntranceData?>?>() {}.getType()
                    ) as XEntity<ActivityEntranceData>
                    if (response.code.toInt() == 0 && null != response.data
                        && null != response.data!!.list && !response.data!!.list!!.isEmpty() && response.data!!.list!!.size > 0
                    ) {
                        // Only the first entry is passed on, so a reply holding three entries
                        // gives the view just index 0.
                        mShowView.returnActivityEntrance(response.data!!.list!!.get(0))
                    } else {
                        mShowView.returnActivityEntrance(null)
                    }
                }

                override fun onFailed(result: CCResult) {
                    mShowView.returnActivityEntrance(null)
                }

                // Nothing runs here, so all view updates come from onSuccess or onFailed.
                override fun onFinally(result: CCResult) {
                }
            }
        )
    }
}
