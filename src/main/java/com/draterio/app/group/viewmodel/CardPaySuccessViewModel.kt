/*
 * Fetches the detail of a paid card order. getOrderDetail sends the order id with the member's id
 * and token to the pay-log detail API, unwraps the XEntity reply, and posts its data to
 * mPaySuccess. Nothing is posted unless the code is 0 and data is present.
 */
package com.draterio.app.group.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.refillcard.data.PayCardSuccessDetailBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class CardPaySuccessViewModel: BaseViewModel() {

    var activityCode = ""//卡密活动code
    /**
     * Receives only the unwrapped detail bean and never a placeholder, so a failed lookup leaves
     * observers with no update.
     */
    var mPaySuccess = MutableLiveData<PayCardSuccessDetailBean>()

    /**
     * 获取详情
     */
    fun getOrderDetail(order_id: String?) {
        val params = JSONObject()
        try {
            // A null order_id removes the key from the body, because org.json drops null values.
            params.put("order_id", order_id)
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            params.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.activity.giftCard.payLog.detail",
            params.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("licc", "getOrderDetail=$convertedResult")
                    val xData =
                        JsonConvertUtils.jsonToObject(
                            convertedResult,
                            object : TypeToken<XEntity<PayCardSuccessDetailBean?>?>() {}.type
                        ) as XEntity<PayCardSuccessDetailBean>
                    // A non-zero code, null data or a transport failure all end without a post.
                    if (xData.code == 0) {
                        if (xData.data != null) {
                            mPaySuccess.postValue(xData.data)
                        }
                    }
                }

                override fun onFailed(result: CCResult) {}

                override fun onFinally(result: CCResult) {}
            })
    }
}
