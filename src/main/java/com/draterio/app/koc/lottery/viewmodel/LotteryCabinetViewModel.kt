/*
 * Drives two paged lists on a lottery cabinet screen, unshipped paid items and shipped express
 * orders, plus a one-off rules fetch, and each posts its parsed payload into its own LiveData. The
 * two paged loaders work the same way: a busy flag blocks overlapping calls, the page counter is
 * reset or advanced before the request, LOADING is posted, and the callback either publishes data
 * on code 0 or rolls the counter back and posts ERROR. Each side keeps its own counter, size and
 * flag, so both lists can load at once, while the rules call has no flag or state.
 */
package com.draterio.app.koc.lottery.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.lottery.entity.LotteryActivityRulesDot
import com.draterio.app.koc.lottery.entity.LotteryActivityRulesResult
import com.draterio.app.koc.lottery.entity.LotteryCabinetBean
import com.draterio.app.koc.lottery.entity.LotteryCabinetOrderBean
import com.draterio.app.koc.lottery.entity.LotteryCabinetOrderResult
import com.draterio.app.koc.lottery.entity.LotteryCabinetResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class LotteryCabinetViewModel : BaseViewModel() {
    /**
     * Receives the data object of one successful unshipped page at a time; this class does not
     * merge pages.
     */
    val recordData: MutableLiveData<LotteryCabinetBean> = MutableLiveData()
    val expressData: MutableLiveData<LotteryCabinetOrderBean> = MutableLiveData()
    var rulesData: MutableLiveData<LotteryActivityRulesDot> = MutableLiveData()
    //未发货页码（每页显示数量）
    var unshippedPageNum: Int = 1
    /**
     * Sent as page_size on every unshipped request, whether it is a refresh or a load-more.
     */
    private val unshippedPageSize: Int = 12
    //已发货页码(每页显示数量)
    var shippedPageNum: Int = 1
    private val shippedPageSize: Int = 10
    //未发货刷新状态
    val unshippedLoadMoreState: MutableLiveData<LoadMoreState> = MutableLiveData()
    //已发货加载状态
    val shippedLoadMoreState: MutableLiveData<LoadMoreState> = MutableLiveData()

    /**
     * Set just before each request and cleared in onFinally; while it is true, any further
     * loadCabList call returns at once, including a refresh, so a refresh made during a load-more
     * is dropped rather than queued.
     */
    private var isUnshippedLoading = false
    private var isShippedLoading = false
    /**
     * 获取卡牌
     */
    fun loadCabList(keyword: String?, sort: String, isRefresh: Boolean = true){
        if (isUnshippedLoading) return // 防重复
        // A refresh always restarts from page 1, whatever page load-more had reached.
        if (isRefresh) {
            unshippedPageNum = 1
        } else {
            // The page number is advanced before the request and stepped back if a load-more
            // fails.
            unshippedPageNum ++
        }
        isUnshippedLoading = true
        // LOADING is posted here and ERROR on failure; switching to NO_MORE is left to observers of
        // the data.
        unshippedLoadMoreState.value = LoadMoreState.LOADING
        // org.json's put removes the key when the value is null, so a null keyword sends no
        // keyword field at all. For example, loadCabList(null, sort, false) after page 1 sends
        // page_num 2 and page_size 12.
        val requestDatas = JSONObject().apply {
            put("keyword", keyword)
            put("sort", sort)
            put("page_num", unshippedPageNum)
            put("page_size", unshippedPageSize)
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.my.items.paid",
            requestDatas.toString(),"post" , object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, data: String?) {
                    Log.e("licc", "loadCabList=" + data)
                    // The whole response string is parsed as a LotteryCabinetResult; only code 0
                    // publishes data, and any other code leaves recordData unchanged and posts no
                    // state.
                    val resultValue = JsonConvertUtils.jsonToObject(data,
                        object : TypeToken<LotteryCabinetResult>() {}.type) as LotteryCabinetResult
                    if (resultValue.code == 0) {
                        recordData.value = resultValue.data
                    }
                }

                override fun onFinally(result: CCResult) {
                    isUnshippedLoading = false // 无论成功/失败都重置
                }

                override fun onFailed(result: CCResult) {
                    // Only load-more rolls back: if a load-more from page 2 to 3 fails, the
                    // counter returns to 2, so the next load-more asks for 3 again; a failed
                    // refresh stays on page 1.
                    if (!isRefresh) unshippedPageNum --
                    unshippedLoadMoreState.value = LoadMoreState.ERROR
                }
            }
        )
    }

    /**
     * 获取规则
     */
    fun loadRulesInfo(){
        // The request body is an empty JSON object; rulesData changes only on code 0, and a
        // failure is only logged, leaving the earlier rules in place.
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.event.rules",
            JSONObject().apply {
            }.toString(),"post" , object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, data: String?) {
                    Log.e("licc", "loadInfo=" + data)
                    val resultValue = JsonConvertUtils.jsonToObject(data,
                        object : TypeToken<LotteryActivityRulesResult>() {}.type) as LotteryActivityRulesResult
                    if (resultValue.code == 0) {
                        rulesData.value = resultValue.data
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("licc", "onFailed=" + result)
                }

                override fun onFinally(result: CCResult) {

                }
            }
        )
    }


    /**
     * 获取实体物流订单
     */
    fun loadExpressList(isRefresh: Boolean = true){
        // Uses its own flag, separate from loadCabList's, so an unshipped load in flight does not
        // block this one.
        if (isShippedLoading) return // 防重复
        if (isRefresh) {
            shippedPageNum = 1
        } else {
            shippedPageNum ++
        }
        isShippedLoading = true
        // LOADING is set here and ERROR on failure; NO_MORE is never posted by this class.
        shippedLoadMoreState.value = LoadMoreState.LOADING
        // Shipped orders use a page size of 10; for example, the third load-more after a refresh
        // sends page_num 4.
        val requestDatas = JSONObject().apply {
            put("page_num", shippedPageNum)
            put("page_size", shippedPageSize)
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.my.express.list",
            requestDatas.toString(),"post" , object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, data: String?) {
                    Log.e("licc", "loadExpressList=" + data)
                    val resultValue = JsonConvertUtils.jsonToObject(data,
                        object : TypeToken<LotteryCabinetOrderResult>() {}.type) as LotteryCabinetOrderResult
                    if (resultValue.code == 0) {
                        expressData.value = resultValue.data
                    }
                }

                override fun onFinally(result: CCResult) {
                    isShippedLoading = false // 无论成功/失败都重置
                }

                override fun onFailed(result: CCResult) {
                    // Returns shippedPageNum to the last page that loaded, so a retry asks for the
                    // same page again.
                    if (!isRefresh) shippedPageNum --
                    shippedLoadMoreState.value = LoadMoreState.ERROR
                }
            }
        )
    }

    /**
     * 加载状态
     */
    enum class LoadMoreState {
        /**
         * These are the values posted to unshippedLoadMoreState and shippedLoadMoreState.
         */
        LOADING, NO_MORE, ERROR
    }

}
