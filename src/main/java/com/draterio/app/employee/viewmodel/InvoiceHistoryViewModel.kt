/*
 * Loads the member's invoice history ten entries per page and publishes each page through
 * historyData. A page counter shared across calls is moved before each request. It is rolled back
 * when a load-more fails, throws or returns a non-zero code, so the next load-more retries that
 * page. Every failure posts an empty InvoiceHistoryResult.
 */
package com.draterio.app.employee.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.entity.InvoiceHistoryResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class InvoiceHistoryViewModel : BaseViewModel() {

    var historyData = MutableLiveData<InvoiceHistoryResult>()
    /**
     * Page last requested; a refresh resets it to 1, and each load-more adds 1 before the request
     * is built.
     */
    private var mPageNumber = 1

    fun loadInvoiceHistory(isRefresh: Boolean) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        // Kept so the callback only rolls back the step it took itself; if another call has moved
        // the counter since, the check fails and the counter stays.
        val requestedPage = mPageNumber
        val jsonObject = JSONObject()
        jsonObject.put("user_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        jsonObject.put("page_num", mPageNumber)
        jsonObject.put("page_size", 10)
        NetworkHelperUtil.queryKLCWApi("xdl.app.order.invoice.history",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String?>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("dbg_tag", "loadInvoiceHistory=" + convertedResult)
                    try {
                        val type = object : TypeToken<XEntity<InvoiceHistoryResult>>() {}.type
                        val entity = JsonConvertUtils.jsonToObject<XEntity<InvoiceHistoryResult>>(convertedResult, type)
                        // Only code 0 posts the page data; other codes take the same rollback path
                        // as a failure.
                        if (entity.code == 0) {
                            historyData.postValue(entity.data)
                        } else {
                            // Example: load-more sends page 4 and gets a non-zero code while the
                            // counter is still 4, so the counter drops to 3 and the next load-more
                            // sends 4 again.
                            if (!isRefresh && mPageNumber == requestedPage) mPageNumber--
                            val result = InvoiceHistoryResult()
                            historyData.postValue(result)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        if (!isRefresh && mPageNumber == requestedPage) mPageNumber--
                        val result = InvoiceHistoryResult()
                        historyData.postValue(result)
                    }
                }

                // A failed load-more rolls the page counter back, so the next non-refresh call
                // requests the same page again.
                override fun onFailed(result: CCResult) {
                    if (!isRefresh && mPageNumber == requestedPage) mPageNumber--
                    val result = InvoiceHistoryResult()
                    historyData.postValue(result)
                }

                override fun onFinally(result: CCResult) {}
            })
    }
}
