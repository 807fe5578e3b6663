/*
 * Sends an invoice submission as a JSON POST and turns every outcome into one Boolean on
 * submitResult, which the UI can observe. A response only counts as success when it parses and its
 * code reads 0. A transport failure or a parse exception posts false.
 */
package com.draterio.app.employee.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class OpenInvoiceViewModel : BaseViewModel() {

    // 开票提交结果
    var submitResult  = MutableLiveData<Boolean>()

    fun submitInvoice(params: JSONObject) {
            val json: String = params.toString()
            Log.e("licc", "submitInvoice params.toString()=$params")
            NetworkHelperUtil.queryKLCWApi("xdl.app.order.invoice.submit",
                json, "post", object : NetworkCallback<String>() {
                    override fun onSuccess(result: CCResult, data: String?) {
                        try {
                            Log.e("licc", "submitInvoice=$data")
                            var obj = JSONObject(data)
                            // optInt yields 0 when "code" is missing or not numeric, so such a
                            // response also posts true. Any other code posts false.
                            if (obj.optInt("code") == 0) {
                                submitResult.postValue(true)
                            } else {
                                submitResult.postValue(false)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            submitResult.postValue(false)
                        }
                    }

                    override fun onFinally(result: CCResult) {

                    }

                    override fun onFailed(result: CCResult) {
                        submitResult.postValue(false)
                    }

                })
    }
}
