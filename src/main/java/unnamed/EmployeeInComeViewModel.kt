/*
 * Loads paged income records of two kinds into the single employeeList LiveData. One kind is order
 * income, filtered by status label, time range and coupon source. The other is reward details.
 * Both methods share one page cursor, ten rows per page, and restorePage to roll the cursor back
 * after a failed load-more. A load-more after switching kinds therefore continues from the other
 * kind's page unless a refresh comes first. Every outcome, success or failure, sets employeeList
 * with setValue, so callbacks must arrive on the main thread.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.entity.EmployeeIncomeResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject

class EmployeeInComeViewModel : BaseViewModel() {
    var employeeList = MutableLiveData<EmployeeIncomeResult>()
    /**
     * Page sent by the latest request of either method. It starts at 1, so a first load-more asks
     * for page 2.
     */
    private var mPageNumber = 1

    private fun restorePage(isRefresh: Boolean, requestedPage: Int) {
        // Undoes a load-more's increment only while the cursor still holds the page that request
        // sent. Example: one load-more sends 2, a second sends 3, then the first fails. The cursor
        // is 3, not 2, so it stays. Refresh calls are never rolled back.
        if (!isRefresh && mPageNumber == requestedPage) mPageNumber--
    }
    fun getEmployeeIncomeList(isRefresh: Boolean, startTime: String?, endTime: String?, type: String, fromCoupon: Int) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        // Captured before the request so the callbacks compare against this call's page, not a
        // later one.
        val requestedPage = mPageNumber
        val jsonObject = JSONObject()
        try {
            // The first label and any unlisted label send no status filter. Each other label maps
            // to its own status code.
            if (TextUtils.equals(type, "全部状态")) {
            } else if (TextUtils.equals(type, "待收货")) {
                jsonObject.put("status", "3")
            } else if (TextUtils.equals(type, "交易成功")) {
                jsonObject.put("status", "1")
            } else if (TextUtils.equals(type, "交易取消")) {
                jsonObject.put("status", "2")
            }
            jsonObject.put("page_num", mPageNumber) //页码
            jsonObject.put("page_size", 10) //每页条数
            jsonObject.put("pay_time_start", startTime) //查询开始时间
            jsonObject.put("pay_time_end", endTime) //查询结束时间
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken()) //MemberToken
            // A value of 3 replaces from_coupon_share with is_consumer_pickup, so the two fields
            // are never sent together.
            if (fromCoupon == 3) {
                //到店自提
                jsonObject.put("is_consumer_pickup", "1")
            } else {
                jsonObject.put("from_coupon_share", fromCoupon)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.order.list", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("lcc", "getEmployeeList$str")
                val dataResult = JsonConvertUtils.jsonToObject<XEntity<EmployeeIncomeResult>>(str, object : TypeToken<XEntity<EmployeeIncomeResult>?>() {}.type)
                if (dataResult.code == 0) {
                    employeeList.value = dataResult.data
                } else {
                    // A non-zero code or a failed request posts an empty EmployeeIncomeResult
                    // instead of leaving the old value, so the observer can stop its loading
                    // state. A failed load-more rolls the page number back.
                    restorePage(isRefresh, requestedPage)
                    val jsonObject = EmployeeIncomeResult()
                    employeeList.value = jsonObject
                }
            }

            // Same fallback as the non-zero code branch: roll the page back, then post an empty
            // result.
            override fun onFailed(result: CCResult) {
                restorePage(isRefresh, requestedPage)
                val jsonObject = EmployeeIncomeResult()
                employeeList.value = jsonObject
                Log.e("lcc", "getEmployeeList$result")
            }

            override fun onFinally(result: CCResult) {}
        })
    }

    //获取奖励详情数据
    fun getEmployeeChangeList(isRefresh: Boolean) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        val requestedPage = mPageNumber
        val jsonObject = JSONObject()
        try {
            // This endpoint takes the page under "page", not "page_num", and adds the user id. The
            // status, time and coupon filters are not sent.
            jsonObject.put("page", mPageNumber) //页码
            jsonObject.put("page_size", 10) //每页条数
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken()) //MemberToken
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId()) //用户人id
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.manual.list", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("lcc", "getEmployeeChangeList$str")
                val dataResult = JsonConvertUtils.jsonToObject<XEntity<EmployeeIncomeResult>>(str, object : TypeToken<XEntity<EmployeeIncomeResult>?>() {}.type)
                // Writes to the same employeeList as the income list, so a late response for one
                // kind can replace a list of the other kind.
                if (dataResult.code == 0) {
                    employeeList.value = dataResult.data
                } else {
                    restorePage(isRefresh, requestedPage)
                    val jsonObject = EmployeeIncomeResult()
                    employeeList.value = jsonObject
                }
            }

            override fun onFailed(result: CCResult) {
                restorePage(isRefresh, requestedPage)
                val jsonObject = EmployeeIncomeResult()
                employeeList.value = jsonObject
                Log.e("lcc", "getEmployeeList$result")
            }

            override fun onFinally(result: CCResult) {}
        })
    }
}
