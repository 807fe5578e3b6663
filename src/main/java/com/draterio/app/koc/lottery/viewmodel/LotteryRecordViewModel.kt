/*
 * Loads the user's lottery draw records ten per page and publishes the data object of each
 * successful page into recordData. One page counter is reset to 1 on refresh or advanced on
 * load-more before the request, and the failure callback steps it back for load-more only. There
 * is no busy flag and no load state, so nothing here stops a second call while another is in
 * flight.
 */
package com.draterio.app.koc.lottery.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.lottery.entity.LotteryMyRecordDto
import com.draterio.app.koc.lottery.entity.LotteryMyRecordResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class LotteryRecordViewModel : BaseViewModel() {
    //抽奖记录
    val recordData: MutableLiveData<LotteryMyRecordDto> = MutableLiveData()
    /**
     * Holds the last requested page and starts at 1, so a first load-more with no earlier refresh
     * asks for page 2.
     */
    private  var pageNumber = 1
    /**
     * 获取抽奖记录
     */
    fun loadRecordList(isRefresh: Boolean) {
        if (isRefresh) {
            pageNumber = 1
        } else {
            // The page is advanced before the request and rolled back when it fails.
            pageNumber ++
        }
        // A refresh followed by two load-mores sends page_num 1, 2 and 3, each with page_size 10.
        val requestDatas = JSONObject().apply {
            put("page_size", 10)
            put("page_num", pageNumber)
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.my.items",
            requestDatas.toString(),"post",object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, data: String?) {
                    Log.e("licc", "loadRecordList=" + data)
                    val resultValue = JsonConvertUtils.jsonToObject(data,
                        object : TypeToken<LotteryMyRecordResult>() {}.type) as LotteryMyRecordResult
                    // Non-zero codes are dropped without notice and do not roll the page back,
                    // because only onFailed does that.
                    if (resultValue.code == 0) {
                        recordData.value = resultValue.data
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("licc", "onFailed=" + result)
                    // A failed refresh leaves pageNumber at 1; a failed load-more from page 2
                    // returns it to 1.
                    if (!isRefresh) {
                        pageNumber--
                    }
                }

                override fun onFinally(result: CCResult) {

                }
            }
        )
    }

}
