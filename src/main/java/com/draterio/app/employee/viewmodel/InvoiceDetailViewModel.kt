/*
 * Fetches the detail of one invoice and publishes it through detailData. The request carries the
 * member's id and token, plus whichever of the apply number and terminal id are non-empty.
 */
package com.draterio.app.employee.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.entity.InvoiceDetailEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class InvoiceDetailViewModel : BaseViewModel() {

    var detailData = MutableLiveData<InvoiceDetailEntity>()

    fun loadInvoiceDetail(invoice_apply_no: String, tml_num_id: String) {
        val jsonObject = JSONObject()
        jsonObject.put("user_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        // An empty id is left out of the request entirely rather than sent as an empty string.
        if (!TextUtils.isEmpty(invoice_apply_no)) {
            jsonObject.put("invoice_apply_no", invoice_apply_no)
        }
        if (!TextUtils.isEmpty(tml_num_id)) {
            jsonObject.put("tml_num_id", tml_num_id)
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.order.invoice.detail",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String?>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("dbg_tag", "loadInvoiceDetail=" + convertedResult)
                    try {
                        val type = object : TypeToken<XEntity<InvoiceDetailEntity>>() {}.type
                        // The envelope's code is not checked, so its data is posted as it stands.
                        val entity = JsonConvertUtils.jsonToObject<XEntity<InvoiceDetailEntity>>(convertedResult, type)
                        detailData.postValue(entity.data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A failed request or parse error posts nothing, so detailData keeps whatever
                // value it held before.
                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }
}
