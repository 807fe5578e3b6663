/*
 * Fetches the detail of one card payment order for the signed-in member and publishes it through
 * mPaySuccess. The reply is parsed as XEntity of PayCardSuccessDetailBean using
 * OrderDetailTurnsType. Only a reply with a zero code and non-null data is posted.
 */
package com.draterio.app.group.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.refillcard.data.PayCardSuccessDetailBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class RefillCardDetailViewModel : BaseViewModel() {
    var mPaySuccess : MutableLiveData<PayCardSuccessDetailBean> = MutableLiveData()

    /**
     * order_id may be null, and org.json's put with a null value removes the key, so the request
     * then carries no order_id.
     */
    fun getOrderDetail(order_id : String?) {
        var json = JSONObject()
        try {
            json.put("order_id", order_id)
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            json.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e : JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.giftCard.payLog.detail", json.toString(), "post",
            object : NetworkCallback<String>(){
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("licc", "getOrderDetail=" + convertedResult)
                    val entity = JsonConvertUtils.jsonToObject(convertedResult, OrderDetailTurnsType().type)
                            as XEntity<PayCardSuccessDetailBean>
                    // A non-zero code, null data or a network failure posts nothing, so observers
                    // see no update rather than a null.
                    if (entity.code == 0 && entity.data != null) {
                        mPaySuccess.postValue(entity.data)
                    }
                }

                override fun onFailed(result: CCResult) {

                }

                override fun onFinally(result: CCResult) {
                }
            })
    }


}
