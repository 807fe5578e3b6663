/*
 * Submits a card gift with its wishes text and publishes the server reply through mSendData.
 * Unlike the other view models here, the reply is parsed straight into SendCardDetailBean via
 * SendCardDetailTurnsType, with no XEntity wrapper. The bean's own code field decides whether it
 * is posted.
 */
package com.draterio.app.group.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.refillcard.data.SendCardDetailBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class SendCardViewModel : BaseViewModel() {

    var mSendData: MutableLiveData<SendCardDetailBean> = MutableLiveData()


    /**
     * card_no may be null, in which case put drops the key, and only card_no and wishes are sent.
     */
    fun getSendCardDetail(card_no: String?, wishes: String) {
        val json = JSONObject()
        try {
            json.put("card_no",card_no)
            json.put("wishes",wishes)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.activi.giftCard.giveLog.add", json.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("licc", "getSendCardDetail=" + convertedResult)
                    val entity = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        SendCardDetailTurnsType().type
                    ) as SendCardDetailBean
                    // Only a zero code is posted, so other codes and network failures leave
                    // mSendData unchanged.
                    if (entity.code == 0) {
                        mSendData.postValue(entity)
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {}
            }
        )
    }
}
