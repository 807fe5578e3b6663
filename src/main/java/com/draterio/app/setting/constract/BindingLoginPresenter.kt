/*
 * Posts the current member's usr_num_id as a JSON body to the memberTouchQuery API through
 * NetworkHelper. It also offers a generic Gson helper that parses a JSON string into the given
 * Type.
 */
package com.draterio.app.setting.constract

import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.setting.constract.view.BindingLoginView
import java.lang.reflect.Type

class BindingLoginPresenter : MvpBasePresenter<BindingLoginView>() {

    fun queryBindingManner() {
        val jsonArray = JsonObject()
        try {
            // If reading the member id throws, the trace is printed and the request still goes out
            // without usr_num_id.
            jsonArray.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelper.queryKLCWApi(
                "gb.member.new.member.memberTouchQuery",
                jsonArray.toString(), "post", object : NetworkCallback<String>() {
            override fun onFailed(result: CCResult) {

            }

            override fun onSuccess(rawResult: CCResult, str: String) {


            }

            override fun onFinally(result: CCResult) {

            }
        })
    }


    /**
     * T is inferred at the call site, so the Type passed must describe T.
     */
    fun <T> jsonToObject(json: String, type: Type): T {
        return Gson().fromJson<T>(json, type)
    }
}
