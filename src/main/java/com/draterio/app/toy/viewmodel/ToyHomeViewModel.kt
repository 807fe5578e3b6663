/*
 * Fetches data about one toy device from a single remote endpoint: its roles, its online status
 * and pages of conversation history summaries, with only the method_type field telling the three
 * requests apart. Each loader builds a JSON body with the device id and serial, and adds the
 * member's usr_num_id only when someone is logged in. It posts the body through
 * NetworkHelperUtil.queryKLCWApi, parses the reply into ToyDataResult, and publishes it to its own
 * LiveData only when code is 0. Observers therefore see nothing for non-zero codes or failed
 * requests. Only the history loader keeps state between calls, in pageNum.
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

class ToyHomeViewModel : BaseViewModel() {
    var activityCode: String = ""
    /**
     * Set by loadCurUserData, and only from a reply whose code is 0.
     */
    var homeData: MutableLiveData<ToyDataResult> = MutableLiveData()
    /**
     * Set by loadOnlineStatusData, and only from a reply whose code is 0.
     */
    var onlineStatusData: MutableLiveData<ToyDataResult> = MutableLiveData()
    /**
     * Holds only the most recent page: each successful history call replaces the value rather than
     * appending to it, so merging pages is left to the observer.
     */
    var historyDataList: MutableLiveData<ToyDataResult> = MutableLiveData()

    /**
     * Sends the same body as loadOnlineStatusData but with method_type getRoles.
     */
    fun loadCurUserData(device_id: String, device_serial: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("device_id", device_id)
            jsonObject.put("device_serial", device_serial)
            // When nobody is logged in, the request goes out with no usr_num_id field at all.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.put("method_type", "getRoles")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                    Log.e("licc", "loadCurUserData=" + convertedResult)
                    // The anonymous TypeToken subclass carries the full ToyDataResult type to the
                    // converter at runtime.
                    val result = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )

                    // Any other code is dropped without notice, so homeData keeps its previous
                    // value.
                    if (result.code == 0 ) { //success
                        // Assigning value rather than posting it requires this callback to run on
                        // the main thread.
                        homeData.value = result
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    fun loadOnlineStatusData(device_id: String, device_serial: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("device_id", device_id)
            jsonObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.put("method_type", "deviceStatus")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                    Log.e("licc", "loadOnlineStatusData=" + convertedResult)
                    val result = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )

                    if (result.code == 0) { //success
                        onlineStatusData.value = result
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    var pageNum: Int = 1
    /**
     * Only a load-more call moves pageNum forward, and it moves before the request is built, so
     * the new page is what gets sent. A refresh resets it to 1. A load-more that fails moves it
     * back.
     */
    fun loadDialogueData(isRefresh:Boolean,device_id: String, device_serial: String, roleKey: String) {
        if (!isRefresh) {
            pageNum++
        } else {
            pageNum = 1
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("device_id", device_id)
            jsonObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            // Only this request sends role_key, page_num and page_size, so history can be read per
            // role.
            jsonObject.put("method_type", "historySummary")
            jsonObject.put("role_key", roleKey)
            // Because pageNum was already moved above, a load-more from page 2 sends 3, and a
            // refresh sends 1.
            jsonObject.put("page_num", pageNum)
            // The page size is fixed at 100.
            jsonObject.put("page_size", 100)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.e("licc", "loadDialogueData=" + "  jsonObject.toString()," + jsonObject)
        NetworkHelperUtil.queryKLCWApi(
            "xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                    Log.e("licc", "loadDialogueData=" + convertedResult)
                    val result = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )

                    if (result.code == 0) { //success
                        historyDataList.value = result
                    } else if (!isRefresh && pageNum > 1) {
                        pageNum--
                    }
                }

                override fun onFailed(result: CCResult) {
                    // Uses the same rollback rule as a non-zero code, so a network failure and a
                    // rejected page leave pageNum in the same state.
                    if (!isRefresh && pageNum > 1) {
                        pageNum--
                    }
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }
}
