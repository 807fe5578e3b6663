/*
 * Loads invoice data for one shop or sub-unit from three remote endpoints and exposes each result
 * through its own LiveData. The pending-order list is paged. Each call moves a shared page counter
 * before sending, and a failed load-more rolls it back through restorePage. Every failure of the
 * pending load posts an empty result, while the select-all and available-days loads post only when
 * parsing succeeds.
 */
package com.draterio.app.employee.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.entity.InvoicePendingResult
import com.draterio.app.employee.entity.InvoiceSelectAllEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class InvoiceCenterViewModel : BaseViewModel() {

    /**
     * Receives the parsed page of pending orders. It gets an empty InvoicePendingResult when the
     * request, the parse or the server code fails, so observers hear back from each load.
     */
    var pendingData = MutableLiveData<InvoicePendingResult>()

    var selectAllData = MutableLiveData<InvoiceSelectAllEntity>()

    /**
     * Page last requested by loadPendingOrders; it starts at 1 and a refresh resets it to 1.
     */
    private var mPageNumber = 1

    /**
     * Undoes a failed load-more's increment, but only while the counter still equals the page that
     * request sent. Example: load-more sends page 3 and fails, so the counter drops to 2 and the
     * next load-more asks for 3 again. If a refresh has reset the counter to 1 in the meantime, 1
     * differs from 3 and the counter is left alone.
     */
    private fun restorePage(isRefresh: Boolean, requestedPage: Int) {
        if (!isRefresh && mPageNumber == requestedPage) mPageNumber--
    }

    /**
     * Holds the whole response envelope of the available-days query, code included, without any
     * check on that code.
     */
    var days = MutableLiveData<XEntity<String>>()

    fun loadPendingOrders(isRefresh: Boolean, shop_id: String?, is_shop: String?) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        // Captures the page this call sends, so its callback can tell whether a later call has
        // moved the counter.
        val requestedPage = mPageNumber
        val jsonObject = JSONObject()
        jsonObject.put("user_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        // A null value, or any value other than "1", sends the id as sub_unit_num_id.
        if (TextUtils.equals("1", is_shop)) {
            jsonObject.put("ec_shop_num_id", shop_id)
        } else {
            jsonObject.put("sub_unit_num_id", shop_id)
        }
        jsonObject.put("page_num", mPageNumber)
        jsonObject.put("page_size", 10)
        NetworkHelperUtil.queryKLCWApi("xdl.app.order.invoice.list",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("dbg_tag", "loadPendingOrders=" + convertedResult)
                    try {
                        val type = object : TypeToken<XEntity<InvoicePendingResult>>() {}.type
                        val entity = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<InvoicePendingResult>
                        // Only code 0 counts as success; any other code takes the same rollback
                        // path as a failed request.
                        if (entity.code == 0) {
                            pendingData.postValue(entity.data)
                        } else {
                            restorePage(isRefresh, requestedPage)
                            val result = InvoicePendingResult()
                            pendingData.postValue(result)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        restorePage(isRefresh, requestedPage)
                        val result = InvoicePendingResult()
                        pendingData.postValue(result)
                    }
                }

                // A failed load-more rolls the page counter back, so the next non-refresh call
                // asks for the same page again.
                override fun onFailed(result: CCResult) {
                    restorePage(isRefresh, requestedPage)
                    val result = InvoicePendingResult()
                    pendingData.postValue(result)
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    /**
     * Fetches select-all data for the same shop or sub-unit; nothing is posted when the request
     * fails or the response cannot be parsed.
     */
    fun selectAllList(shop_id: String?, is_shop: String?) {
        val jsonObject = JSONObject()
        jsonObject.put("user_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        if (TextUtils.equals("1", is_shop)) {
            jsonObject.put("ec_shop_num_id", shop_id)
        } else {
            jsonObject.put("sub_unit_num_id", shop_id)
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.order.invoice.selectAll",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        Log.e("dbg_tag", "selectAllList=" + convertedResult)
                        // Parses the response directly as InvoiceSelectAllEntity, without the
                        // XEntity envelope the other loads use.
                        val type = object : TypeToken<InvoiceSelectAllEntity>() {}.type
                        val entity = JsonConvertUtils.jsonToObject(convertedResult, type) as InvoiceSelectAllEntity
                        selectAllData.postValue(entity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    fun getInvoiceDays() {
        // Sends an empty JSON object, with no user id or token.
        val jsonObject = JSONObject()
        NetworkHelperUtil.queryKLCWApi("xdl.app.order.invoice.availableDays",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("dbg_tag", "getInvoiceDays=" + convertedResult)
                    try {
                        val type = object : TypeToken<XEntity<String>>() {}.type
                        val entity = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<String>
                        days.postValue(entity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }
}
