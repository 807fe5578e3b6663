/*
 * Loads data for the card home screen through two independent POST requests. getHomeDataList asks
 * for the first page of the card activity list and posts the whole CardListResult. loadAdData asks
 * for advertisements under a fixed advertisement_user_code and merges every result's detail_list
 * into one list for adData. Each posts only when the reply's code is 0 and it carries data. Empty
 * onFailed and onFinally handlers mean a failed request leaves both LiveData fields unchanged.
 */
package com.draterio.app.group.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.giftcard.entity.ResData
import com.draterio.app.giftcard.entity.ResResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.refillcard.data.CardListResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class CardHomeViewModel : BaseViewModel() {

    var activityCode = ""//卡密活动编码
    var adData = MutableLiveData<ArrayList<ResData>>()
    /**
     * Holds the whole result rather than only its data, so observers can read the code and the
     * list together.
     */
    var mListData = MutableLiveData<CardListResult>()

    /**
     * 获取列表
     */
    fun getHomeDataList() {
        val params = JSONObject()
        try {
            // No page argument is taken, so every call requests page "1" and repeated calls return
            // the same first page.
            params.put("page_num", "1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.activity.giftCard.homeList",
            params.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("licc", "getHomeDataList=$convertedResult")
                    val result =
                        JsonConvertUtils.jsonToObject(
                            convertedResult,
                            object : TypeToken<CardListResult?>() {}.type
                        ) as CardListResult
                    // The result is posted only for code 0 with non-null data; any other reply
                    // reaches observers as no update at all.
                    if (result.code == 0) {
                        if (result.data != null) {
                            mListData.postValue(result)
                        }
                    }
                }

                override fun onFailed(result: CCResult) {}

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 加载广告数据
     */
    fun loadAdData() {
        val params = JSONObject()
        try {
            params.put("advertisement_user_code", "800028")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement",
            params.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    val xData =
                        JsonConvertUtils.jsonToObject(
                            convertedResult,
                            object : TypeToken<XEntity<ArrayList<ResResult>?>?>() {}.type
                        ) as XEntity<ArrayList<ResResult>>
                    if (xData.code == 0) {
                        val resResults = xData.data
                        // An empty or null list posts nothing, so an earlier ad list stays in
                        // adData.
                        if (resResults != null && resResults.size > 0) {
                            val list = ArrayList<ResData>()
                            var resResult: ResResult
                            val iterator: Iterator<ResResult> = resResults.iterator()
                            while (iterator.hasNext()) {
                                resResult = iterator.next()
                                // Details are appended in result order. For example, results
                                // holding 3 and 2 entries produce one list of 5, with the first
                                // result's entries first.
                                list.addAll(resResult.detail_list)
                            }
                            adData.postValue(list)
                        }
                    }
                }

                override fun onFailed(result: CCResult) {}

                override fun onFinally(result: CCResult) {}
            })
    }
}
