/*
 * Lists the toys for the current member, unbinds a toy and fetches one advertisement entry. The
 * two toy calls post to the same execute endpoint with different method_type values. The
 * advertisement call goes to a separate service. Each reply is parsed with JsonConvertUtils into
 * its own LiveData, but the publishing rules differ. The toy list is published only on code 0. The
 * unbind result is published whatever its code. For the advertisement, only the first entry is
 * published, and only when the list is not empty. All failure callbacks do nothing.
 */
package com.draterio.app.toy.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.bean.adverist.AdResResult
import com.draterio.app.toy.entity.ToyDataResult

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject

class ToyManagerViewModel : BaseViewModel() {
    var activityCode: String = ""
    var dataList: MutableLiveData<ToyDataResult> = MutableLiveData()
    var unbindResult: MutableLiveData<ToyDataResult> = MutableLiveData()
    var adResResult: MutableLiveData<AdResResult> = MutableLiveData()
    /**
     * loadToyListData sends this value as it is and does not advance it, so a caller that wants
     * another page must set it before calling.
     */
    var pageNum: Int = 1
    fun loadToyListData() {
        val jsonObject = JSONObject()
        try {
            // Without a login the list request carries no usr_num_id.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.put("method_type", "toyList")
            jsonObject.put("page_num", pageNum)
            // The page size is fixed at 100.
            jsonObject.put("page_size", 100)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.e("licc", "loadToyListData=" + "  jsonObject.toString()," + jsonObject)
        NetworkHelperUtil.queryKLCWApi(
            "xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                    Log.e("licc", "loadToyListData=" + convertedResult)
                    val result = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )
                    // A non-zero code leaves dataList unchanged.
                    if (result.code == 0) { //success
                        dataList.value = result
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    fun unbindToyData(device_id: String, device_serial: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("device_id", device_id)
            jsonObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.put("method_type", "unbindToy")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                    Log.e("licc", "unbindToyData=" + convertedResult)
                    val result = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )
                    // Unlike the other loaders, this one publishes the result for any code, so
                    // observers must check code themselves to tell success from rejection.
                    unbindResult.value = result
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    fun getAdData() {
        val jsonObject = JSONObject()
        try {
            // The code is fixed, so every call asks for the same advertisement list.
            jsonObject.put("advertisement_user_code", "800039")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String) {
                    Log.e("licc", "getAdData=" + convertedResult)
                    // The reply is an XEntity wrapper whose data field holds a list of
                    // AdResResult.
                    val result = JsonConvertUtils.jsonToObject<XEntity<ArrayList<AdResResult>>>(convertedResult, object : TypeToken<XEntity<ArrayList<AdResResult>>>() {}.type)
                    // isNullOrEmpty covers both a missing data field and an empty list; in either
                    // case adResResult keeps its previous value, and any entries after the first
                    // are ignored.
                    if (!result.data.isNullOrEmpty()) {
                        adResResult.value = result.data[0]
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }
}
