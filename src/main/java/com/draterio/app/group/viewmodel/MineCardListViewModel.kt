/*
 * Loads a paged list of the member's cards and an advertisement list for the card screen. Each
 * request goes by post through NetworkHelperUtil.queryKLCWApi. Replies are parsed with
 * MineCardListTurnsType and MineCardAdTurnsType and published by postValue to mListData and
 * adData. mListData receives null whenever the card query fails or returns a non-zero code. adData
 * is posted only on a successful, non-empty reply.
 */
package com.draterio.app.group.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.giftcard.entity.ResData
import com.draterio.app.giftcard.entity.ResResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.refillcard.data.MineCardListResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class MineCardListViewModel : BaseViewModel() {
    var activityCode = ""

    /**
     * Flat list of every ResData from all advertisement results, and it is replaced only on a
     * successful, non-empty reply.
     */
    var adData: MutableLiveData<ArrayList<ResData>> = MutableLiveData()

    /**
     * Null marks a failed or rejected page request; otherwise it holds the MineCardListResult for
     * the page last requested.
     */
    var mListData : MutableLiveData<MineCardListResult> = MutableLiveData()

    /**
     * page_num is sent exactly as given and is_use as a boolean. Both the success and the failure
     * callbacks post to mListData, so observers get an answer either way.
     */
    fun getMineCardList(page_num : Int, is_use : Boolean) {
        val json = JSONObject()
        try {
            // Page size is fixed at 10 and sent as a string, while page_num goes as a number.
            json.put("page_size", "10")
            json.put("page_num", page_num)
            // The member id is sent twice, under pay_usr_num_id and usr_num_id, together with the
            // access token.
            json.put("pay_usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            json.put("is_use", is_use)
            json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            json.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.giftCard.myCards", json.toString(), "post",
                object : NetworkCallback<String>(){
                    override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                        Log.e("licc", "getMineCardList=" + convertedResult)
                        val entity = JsonConvertUtils.jsonToObject(convertedResult, MineCardListTurnsType().type)
                                as XEntity<MineCardListResult>
                        // A non-zero code or null data posts null, so observers handle a rejected
                        // page the same way as a network failure.
                        if (entity.code == 0 && entity.data != null) {
                            mListData.postValue(entity.data)
                        } else {
                            mListData.postValue(null)
                        }
                    }

                    override fun onFailed(result: CCResult) {
                        mListData.postValue(null)
                    }

                    override fun onFinally(result: CCResult) {
                    }
                })
    }

    fun loadAdData() {
        val json = JSONObject()
        try {
            // Same advertisement service as GroupHomeViewModel.loadAdData, called with a different
            // fixed code.
            json.put("advertisement_user_code", "800028")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement"
                , json.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                        val entity = JsonConvertUtils.jsonToObject(convertedResult, MineCardAdTurnsType().type)
                                as XEntity<ArrayList<ResResult>>

                        // A non-zero code or empty data posts nothing. Otherwise every result's
                        // detail_list is merged in order into one list.
                        if (entity.code == 0) {
                            if (entity.data != null && entity.data!!.size > 0) {
                                val list = ArrayList<ResData>()
                                for (bean in entity.data!!) {
                                    list.addAll(bean.detail_list)
                                }
                                adData.postValue(list)
                            }
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                    }
                })
    }
}
