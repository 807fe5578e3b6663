/*
 * Builds JSON request bodies for a device and posts each one through
 * NetworkHelperUtil.queryKLCWApi to a single shared endpoint. The method_type field tells the
 * server which action is meant. Each load method turns the reply string into a ToyDataResult with
 * Gson via JsonConvertUtils and publishes it on its own MutableLiveData, so observers see only
 * replies that pass that method's check. loadDialogueData alone keeps state between calls:
 * pageNum, which it steps before each request and steps back when a load-more gets no usable page.
 * Failed calls are never reported to observers.
 */
package com.draterio.app.toy.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.toy.entity.ToyDataResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class ToyMemberViewModel: BaseViewModel() {

    var activityCode = ""
    /**
     * Holds the getRoles reply from loadCurUserData; it is set only when code is 0 and data is
     * non-empty, so it keeps its previous value otherwise.
     */
    var homeData = MutableLiveData<ToyDataResult>()
    /**
     * Holds the roles reply from loadDataList, under the same code-0, non-empty check as homeData.
     */
    var roleDataList = MutableLiveData<ToyDataResult>()
    /**
     * Holds dialogue history pages from loadDialogueData; any code-0 reply lands here, including
     * one with empty data.
     */
    var historyDataList = MutableLiveData<ToyDataResult>()
    /**
     * Page number sent as page_num with dialogue history requests; a refresh resets it to 1.
     */
    var pageNum = 1

    /**
     * Requests the device's roles with method_type getRoles. usr_num_id is added only when a
     * member is logged in, so a guest request carries just the device fields and method_type.
     */
    fun loadCurUserData(device_id: String, device_serial: String){
        val jsonObject = JSONObject()
        try {
            jsonObject.put("device_id", device_id)
            jsonObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.put("method_type", "getRoles")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The reply is handled in the callback; homeData is set with setValue, which LiveData
        // accepts only on the main thread.
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    //成功回调 rawResult:网络框架返回的Result convertedResult:IParseDataConverter接口回调的解析后的数据
                    Log.e("licc", "loadActivityInfo=$convertedResult")
                    // The anonymous TypeToken subclass gives Gson the full ToyDataResult type to
                    // build.
                    val homeDataResult: ToyDataResult = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )
                    // An error code or an empty list leaves homeData unchanged, so observers get
                    // no signal in those cases.
                    if (homeDataResult.code == 0 && homeDataResult.data != null
                        && homeDataResult.data.isNotEmpty()
                    ) {
                        homeData.value = homeDataResult
                    }
                }

                override fun onFailed(result: CCResult) {
                    //失败的回调
                }

                override fun onFinally(result: CCResult) {
                    //失败与成功都会回调
                }
            })
    }

    /**
     * Same request as loadCurUserData except method_type is roles, and the filtered reply goes to
     * roleDataList.
     */
    fun loadDataList(device_id: String, device_serial: String){
        val jsonObject = JSONObject()
        try {
            jsonObject.put("device_id", device_id)
            jsonObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.put("method_type", "roles")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    //成功回调 rawResult:网络框架返回的Result convertedResult:IParseDataConverter接口回调的解析后的数据
                    Log.e("licc", "ToyRoleViewModel=$convertedResult")
                    val homeDataResult: ToyDataResult = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )

                    if (homeDataResult.code == 0 && homeDataResult.data != null
                        && homeDataResult.data.isNotEmpty()
                    ) {
                        roleDataList.value = homeDataResult
                    }
                }

                override fun onFailed(result: CCResult) {
                    //失败的回调
                }

                override fun onFinally(result: CCResult) {
                    //失败与成功都会回调
                }
            })
    }

    /**
     * Fetches one page of history summaries for roleKey over the last days value. isRefresh is
     * captured by the callback, which uses it to decide whether to undo the page step.
     */
    fun loadDialogueData(isRefresh: Boolean, device_id: String, device_serial: String, roleKey: String, days:Int){
        // A load-more call advances pageNum before building the request, so starting at 1 the
        // first load-more asks for page 2; a refresh asks for page 1. A load-more that fails
        // moves it back.
        if (!isRefresh) pageNum++ else pageNum = 1
        val jsonObject = JSONObject()
        try {
            jsonObject.put("device_id", device_id)
            jsonObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.put("method_type", "historySummary")
            jsonObject.put("role_key", roleKey)
            jsonObject.put("days", days)
            jsonObject.put("page_num", pageNum)
            // Pages are fixed at 100 entries, so page 2 covers entries 101 to 200.
            jsonObject.put("page_size", 100)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.e("licc", "loadDialogueData=  jsonObject.toString()," + jsonObject)
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    //成功回调 rawResult:网络框架返回的Result convertedResult:IParseDataConverter接口回调的解析后的数据
                    Log.e("licc", "loadDialogueData=$convertedResult")
                    val homeDataResult: ToyDataResult = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )
                    // Unlike the other loads, a code-0 reply is published even with empty data.
                    // For a non-zero code on a load-more, pageNum is stepped back: at 2 it returns
                    // to 1, so the next load-more asks for page 2 again.
                    if (homeDataResult.code == 0) {
                        historyDataList.value = homeDataResult
                    } else if (!isRefresh && pageNum > 1) {
                        pageNum--
                    }
                }

                override fun onFailed(result: CCResult) {
                    //失败的回调
                    if (!isRefresh && pageNum > 1) {
                        pageNum--
                    }
                }

                override fun onFinally(result: CCResult) {
                    //失败与成功都会回调
                }
            })
    }


}
