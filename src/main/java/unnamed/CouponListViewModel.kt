/*
 * Loads pages of an employee's shared coupons, filtered by a select type, and posts each parsed
 * page to couponList. A refresh restarts at page 1, and a load-more asks for the next page, with
 * mPageNumber carrying the position between calls. Responses are parsed as an XEntity wrapper, and
 * only its data part is published.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.entity.EmployeeCouponListEntity
import com.draterio.app.employee.entity.EmployeeCouponShareEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class CouponListViewModel : BaseViewModel() {
    /**
     * Each success replaces the value with the newest page alone. Pages are not merged here.
     */
    var couponList = MutableLiveData<EmployeeCouponListEntity>()
    var shareData = MutableLiveData<EmployeeCouponShareEntity>()
    /**
     * Page numbers start at 1 and track the last page requested; a failed load-more steps back.
     */
    var mPageNumber = 1

    /**
     * After a refresh (page 1), two load-mores request pages 2 and 3. If page 3 fails, the counter
     * returns to 2, and the next load-more requests 3 again.
     */
    fun getDataList(isRefresh: Boolean, type: Int) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            // The page moves forward before the request and steps back if the load-more fails.
            mPageNumber++
        }
        val json = JSONObject()
        json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        json.put("access_token", MemberInfoUtil.getMemberToken())
        json.put("page_num", mPageNumber)
        // The page size is fixed at 10 items per request.
        json.put("page_size", 10)
        // The type argument is sent unchanged as the select_type filter.
        json.put("select_type", type)
        json.put("employee_id", MemberInfoUtil.getEmployeeId())
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.raffle.employeeShare.coupon.list",
            json.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    // Logs each raw page response at error level under the given tag.
                    Log.e("licc","coupon_list="+convertedResult);
                    try {
                        val turnsType = object : TypeToken<XEntity<EmployeeCouponListEntity>>() {}.type
                        val data = JsonConvertUtils.jsonToObject<XEntity<EmployeeCouponListEntity>>(
                            convertedResult,
                            turnsType
                        )
                        // A parse error here is only printed, and mPageNumber keeps its advanced
                        // value, because the step back happens only in onFailed.
                        couponList.postValue(data.data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A failed load-more rolls mPageNumber back so the same page is requested again.
                override fun onFailed(result: CCResult) {
                    // isRefresh is captured from the call that sent this request, so a refresh
                    // failure leaves the counter at 1.
                    if (!isRefresh) {
                        mPageNumber--
                    }
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }



}
