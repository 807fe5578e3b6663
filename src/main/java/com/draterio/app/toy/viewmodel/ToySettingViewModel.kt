/*
 * Sends commands and queries for a toy device to one remote API and hands successful replies to
 * the screen through LiveData fields. Each method builds a JSON body from the device id, the
 * device serial, the user's number id (only when logged in) and a method_type that names the
 * operation. The body is posted with NetworkHelperUtil.queryKLCWApi. The reply string is parsed
 * into ToyDataResult, and a result with code 0 is stored in that method's own LiveData. Failures
 * and non-zero codes change nothing, so observers only ever see successes, and the calls need no
 * particular order.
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

class ToySettingViewModel : BaseViewModel() {

    /**
     * Each of these fields is written only from a success callback after code 0 is checked.
     * Observers therefore keep the last good value when a later call fails. Assigning .value is
     * LiveData.setValue, which must run on the main thread, so this relies on the network callback
     * being delivered there.
     */
    var homeData = MutableLiveData<ToyDataResult>()
    /**
     * This property shares its name with the setVolumeData function below. Kotlin keeps the two
     * apart, so setVolumeData.value in the callback refers to this field.
     */
    var setVolumeData = MutableLiveData<ToyDataResult>()
    var getVolumeData = MutableLiveData<ToyDataResult>()
    var checkUpdateData = MutableLiveData<ToyDataResult>()
    var getStatusData = MutableLiveData<ToyDataResult>()
    var resetNetData = MutableLiveData<ToyDataResult>()
    var unbindData = MutableLiveData<ToyDataResult>()
    var onlineStatusData = MutableLiveData<ToyDataResult>()

    /**
     * Sends getRoles and publishes to homeData. Unlike the other calls, it also drops a code 0
     * reply whose data is null or empty, so observers are never given an empty home result.
     */
    fun loadCurUserData(device_id: String, device_serial: String) {
        val jcObject = JSONObject()
        try {
            jcObject.put("device_id", device_id)
            jcObject.put("device_serial", device_serial)
            // usr_num_id is added only for a logged-in member. A guest request carries just the
            // device fields and method_type, and how the server treats that is decided on its
            // side.
            if (MemberInfoUtil.isLogin()) {
                jcObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jcObject.put("method_type", "getRoles")
        }catch (e:JSONException){
            e.printStackTrace()
        }
        // The body is serialized once, here, and sent as a string. Keys added to jcObject after
        // this line would not reach the server.
        val json = jcObject.toString()
        // The same API name and POST verb serve every operation in this class, and the JSON
        // method_type alone selects the action. The response arrives asynchronously in the
        // NetworkCallback below.
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","loadActivityInfo="+convertedResult)
                // The anonymous TypeToken subclass keeps the generic type ToyDataResult at
                // runtime, so the JSON helper can rebuild the right class from the string.
                val turnsType = object : TypeToken<ToyDataResult>() {}.type
                val result = JsonConvertUtils.jsonToObject<ToyDataResult>(convertedResult, turnsType)
                // Code 0 is the only value treated as success. Any other code is ignored without a
                // message or a LiveData update.
                if (result.code == 0) {
                    // This return leaves only onSuccess. For example, a reply with code 0 and
                    // empty data leaves homeData holding its previous value.
                    if (result.data.isNullOrEmpty()) return
                    homeData.value = result
                }
            }

            // Both callbacks are empty. A failed request therefore gives observers no signal at
            // all, and a caller waiting on homeData sees nothing change.
            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * Sends changeVolume with the volume as a JSON integer. No range check is done here, so the
     * value is passed through exactly as given.
     */
    fun setVolumeData(device_id: String, device_serial: String,volume: Int) {
        val jcObject = JSONObject()
        try {
            jcObject.put("device_id", device_id)
            jcObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jcObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jcObject.put("method_type", "changeVolume")
            // The volume is put after method_type. JSONObject keys are unordered, so this order
            // does not matter to the server.
            jcObject.put("volume", volume)
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val json = jcObject.toString()
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","setVolumeData="+convertedResult)
                val turnsType = object : TypeToken<ToyDataResult>() {}.type
                val result = JsonConvertUtils.jsonToObject<ToyDataResult>(convertedResult, turnsType)
                if (result.code == 0) {
                    // The server's reply is published, not the requested volume. Observers can
                    // therefore read back what the device reported.
                    setVolumeData.value = result
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * Sends getVolume and publishes a code 0 reply to getVolumeData. This is the read that pairs
     * with the changeVolume call above.
     */
    fun getVolumeData(device_id: String, device_serial: String) {
        val jcObject = JSONObject()
        try {
            jcObject.put("device_id", device_id)
            jcObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jcObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jcObject.put("method_type", "getVolume")
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val json = jcObject.toString()
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","getVolumeData="+convertedResult)
                val turnsType = object : TypeToken<ToyDataResult>() {}.type
                val result = JsonConvertUtils.jsonToObject<ToyDataResult>(convertedResult, turnsType)
                if (result.code == 0) {
                    getVolumeData.value = result
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * Sends otaCheck and publishes a code 0 reply to checkUpdateData.
     */
    fun getUpdateCheckData(device_id: String, device_serial: String) {
        val jcObject = JSONObject()
        try {
            jcObject.put("device_id", device_id)
            jcObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jcObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jcObject.put("method_type", "otaCheck")
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val json = jcObject.toString()
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","getUpdateCheckData="+convertedResult)
                val turnsType = object : TypeToken<ToyDataResult>() {}.type
                val result = JsonConvertUtils.jsonToObject<ToyDataResult>(convertedResult, turnsType)
                if (result.code == 0) {
                    checkUpdateData.value = result
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * Sends otaStatus and publishes a code 0 reply to getStatusData, which is a different field
     * from checkUpdateData.
     */
    fun getUpdateStatusData(device_id: String, device_serial: String) {
        val jcObject = JSONObject()
        try {
            jcObject.put("device_id", device_id)
            jcObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jcObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jcObject.put("method_type", "otaStatus")
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val json = jcObject.toString()
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","getUpdateStatusData="+convertedResult)
                val turnsType = object : TypeToken<ToyDataResult>() {}.type
                val result = JsonConvertUtils.jsonToObject<ToyDataResult>(convertedResult, turnsType)
                if (result.code == 0) {
                    getStatusData.value = result
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * Sends otaStart. Its reply is parsed and logged, but no LiveData field is written, so
     * observers receive no result from this call.
     */
    fun startUpdateCheckData(device_id: String, device_serial: String) {
        val jcObject = JSONObject()
        try {
            jcObject.put("device_id", device_id)
            jcObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jcObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jcObject.put("method_type", "otaStart")
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val json = jcObject.toString()
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","startUpdateCheckData="+convertedResult)
                val turnsType = object : TypeToken<ToyDataResult>() {}.type
                val result = JsonConvertUtils.jsonToObject<ToyDataResult>(convertedResult, turnsType)
                // The success branch is empty, so a code 0 reply has no effect beyond the log line
                // above.
                if (result.code == 0) {
                    
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * Sends resetNetwork and publishes a code 0 reply to resetNetData.
     */
    fun resetNetData(device_id: String, device_serial: String) {
        val jcObject = JSONObject()
        try {
            jcObject.put("device_id", device_id)
            jcObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jcObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jcObject.put("method_type", "resetNetwork")
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val json = jcObject.toString()
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","resetNetData="+convertedResult)
                val turnsType = object : TypeToken<ToyDataResult>() {}.type
                val result = JsonConvertUtils.jsonToObject<ToyDataResult>(convertedResult, turnsType)
                if (result.code == 0) {
                    resetNetData.value = result
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * Sends unbindToy and publishes a code 0 reply to unbindData. Nothing in this class clears the
     * other fields after an unbind, so they keep their last values.
     */
    fun unbindToyData(device_id: String, device_serial: String) {
        val jcObject = JSONObject()
        try {
            jcObject.put("device_id", device_id)
            jcObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jcObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jcObject.put("method_type", "unbindToy")
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val json = jcObject.toString()
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc","unbindToyData="+convertedResult)
                val turnsType = object : TypeToken<ToyDataResult>() {}.type
                val result = JsonConvertUtils.jsonToObject<ToyDataResult>(convertedResult, turnsType)
                if (result.code == 0) {
                    unbindData.value = result
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * Sends deviceStatus and publishes a code 0 reply to onlineStatusData. Each call starts a new
     * request, so repeated calls can deliver replies in any order.
     */
    fun loadOnlineStatusData(device_id: String, device_serial: String) {
        val jcObject = JSONObject()
        try {
            jcObject.put("device_id", device_id)
            jcObject.put("device_serial", device_serial)
            if (MemberInfoUtil.isLogin()) {
                jcObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            jcObject.put("method_type", "deviceStatus")
        }catch (e:JSONException){
            e.printStackTrace()
        }
        val json = jcObject.toString()
        NetworkHelperUtil.queryKLCWApi("xdl.third.app.aiToy.execute", json, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                // The raw reply is logged at error level under a fixed tag, whatever the result
                // code turns out to be.
                Log.e("licc","loadOnlineStatusData="+convertedResult)
                val turnsType = object : TypeToken<ToyDataResult>() {}.type
                val result = JsonConvertUtils.jsonToObject<ToyDataResult>(convertedResult, turnsType)
                if (result.code == 0) {
                    onlineStatusData.value = result
                }
            }

            // Both callbacks are empty. A failed status request leaves onlineStatusData showing
            // the previous status rather than clearing it.
            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

}
