/*
 * Sends role requests for a device to the same endpoint that ToyMemberViewModel uses, with
 * method_type set to getRoles, roles or changeRoles. Each parsed ToyDataResult reply is published
 * on a MutableLiveData. loadCurUserData and loadDataList pass on only replies with code 0 and
 * non-empty data, while updateCurToy publishes every parsed reply, so its observer must check the
 * code itself. No state is kept between calls beyond the LiveData values, and failures reach no
 * observer.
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

class ToyRoleViewModel: BaseViewModel() {

    var activityCode = ""
    /**
     * Holds the getRoles reply; it is left unchanged when the code is non-zero or the data is
     * empty.
     */
    var homeData = MutableLiveData<ToyDataResult>()
    /**
     * Holds the roles list reply under the same code-0, non-empty check as homeData.
     */
    var roleDataList = MutableLiveData<ToyDataResult>()
    /**
     * Holds every parsed changeRoles reply, whatever its code, so observers must read code to tell
     * success from refusal.
     */
    var updateData = MutableLiveData<ToyDataResult>()

    /**
     * Posts method_type getRoles for the device. usr_num_id is included only for a logged-in
     * member.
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
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    //成功回调 rawResult:网络框架返回的Result convertedResult:IParseDataConverter接口回调的解析后的数据
                    Log.e("licc", "loadActivityInfo=$convertedResult")
                    val homeDataResult: ToyDataResult = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )
                    // Both the code and a non-empty data list must hold before homeData is set;
                    // otherwise observers hear nothing.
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
     * Matches loadCurUserData except that method_type is roles and the result goes to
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

                    // The same filter as in loadCurUserData: an error code or an empty list is
                    // dropped silently.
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
     * Asks the server to switch the device to role_key and language with method_type changeRoles.
     */
    fun updateCurToy(device_id: String, device_serial: String, role_key: String, language: String){
        val jsonObject = JSONObject()
        try {
            jsonObject.put("device_id", device_id)
            jsonObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jsonObject.put("method_type", "changeRoles")
            jsonObject.put("role_key", role_key)
            jsonObject.put("language", language)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    //成功回调 rawResult:网络框架返回的Result convertedResult:IParseDataConverter接口回调的解析后的数据
                    Log.e("licc", "updateCurToy=$convertedResult")
                    val homeDataResult: ToyDataResult = JsonConvertUtils.jsonToObject<ToyDataResult>(
                        convertedResult,
                        object : TypeToken<ToyDataResult>() {}.type
                    )
                    // Set with no code check, unlike the two loads above, so a non-zero code still
                    // reaches the observer.
                    updateData.value = homeDataResult
                }

                // A network failure leaves updateData untouched, so an observer waiting on it gets
                // no callback.
                override fun onFailed(result: CCResult) {
                    //失败的回调
                }

                override fun onFinally(result: CCResult) {
                    //失败与成功都会回调
                }
            })
    }
}
