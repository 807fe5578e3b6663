/*
 * Backs a real-name check. requestSmsLogin asks for a code to be sent to a phone number and
 * publishes the parsed reply to smsBean. autoRealName submits the name, ID number and received
 * code, and publishes the parsed reply to infoData. Both requests carry the member's usr_num_id
 * from MemberInfoUtil. Network failures are ignored, so observers get nothing in that case.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.employee.entity.AutoRealResult
import com.draterio.app.employee.entity.LoginSmsBean
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject

class RealNameViewModel : BaseViewModel() {
    /**
     * Parsed reply of the real-name submission, posted only when parsing succeeds.
     */
    var infoData: MutableLiveData<AutoRealResult> = MutableLiveData()
    /**
     * Parsed reply of the SMS request, set only for a non-empty body.
     */
    var smsBean: MutableLiveData<LoginSmsBean> = MutableLiveData()
    //提交实名认证
    fun autoRealName(name: String,idCode:String,authCode:String) {
        val obj = JSONObject()
        obj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        obj.put("name", name)
        obj.put("id_code", idCode)
        obj.put("auth_code", authCode)
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.auth.real", obj.toString(), "post", object : NetworkCallback<String>() {
            override fun onFinally(result: CCResult) {
            }

            override fun onSuccess(result: CCResult, t: String?) {
                // A parse error is caught and printed, and nothing is posted to infoData.
                try {
                    val ccTypeData: TypeToken<AutoRealResult> = object : TypeToken<AutoRealResult>() {}
                    val type = ccTypeData.type
                    val infoBean = JsonConvertUtils.jsonToObject(t, type) as AutoRealResult
                    // postValue hands the value over to the main thread, so this line works from
                    // any thread.
                    infoData.postValue(infoBean)
                     } catch (e: Exception) {
                         e.printStackTrace()
                   }
            }

            override fun onFailed(result: CCResult) {
            }

        })
    }

    /**
     * xdl.app.ds.auth.sms 短信发送
     */
    fun requestSmsLogin(phone: String?) {
        val jsonObject = JSONObject()
        try {
            // JSONObject.put with a null value removes the key, so a null phone leaves mobile out
            // of the body.
            jsonObject.put("mobile", phone)
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: JSONException) {
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.auth.sms", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onFinally(result: CCResult) {
            }

            override fun onSuccess(result: CCResult, t: String) {
                Log.e("licc", "requestSmsLogin=$t")
                // An empty body is skipped, so smsBean keeps its previous value.
                if (!TextUtils.isEmpty(t)) {
                    val smbBeanBean = Gson().fromJson(t, LoginSmsBean::class.java)
                    smsBean.setValue(smbBeanBean)
                }
            }

            override fun onFailed(result: CCResult) {
            }
        })
    }
}
