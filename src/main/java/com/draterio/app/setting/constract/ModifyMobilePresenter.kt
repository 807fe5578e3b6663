/*
 * Requests an SMS verification code for a mobile number by posting a JSON body to a named API
 * through NetworkHelperUtil.queryKLCWApi. The reply string is parsed with Gson into an
 * XEntity<Int>, and its code is then compared with zero.
 */
package com.draterio.app.setting.constract

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.setting.constract.view.ModifyMobileView
import com.draterio.app.setting.entity.XEntity

class ModifyMobilePresenter(var mMobileView: ModifyMobileView) {

    /**
     * The type argument is sent as verify_code_type, and the mobile argument is sent as data_sign.
     */
    fun getSmsCode(mobile: String, type: String) {
        val json = JsonObject()
        try {
            json.addProperty("verify_code_type", type)
            json.addProperty("data_sign", mobile)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("gb.member.pos.verification.send", json.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, resultValue: String) {
                        // The anonymous TypeToken subclass keeps the Int type argument available
                        // at runtime. The parsed value is then cast to the star-projected XEntity.
                        val xEntity =
                                JsonConvertUtils.jsonToObject(resultValue, object :
                                        TypeToken<XEntity<Int>>() {}.type) as XEntity<*>
                        // A code of zero is the only case this check singles out.
                        if (xEntity.code == 0) {

                        }
                    }

                    override fun onFailed(result: CCResult) {

                    }

                    override fun onFinally(result: CCResult) {

                    }
                })
    }
}
