/*
 * Loads coupon-sharing statistics for the current employee and posts them to infoData. The request
 * carries the member number, access token and employee id. The response is parsed as an XEntity
 * wrapper, and only its data part is published. Failures and parse errors leave infoData
 * unchanged.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.entity.EmployeeCouponDataEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class CouponHomeViewModel : BaseViewModel() {
    var infoData = MutableLiveData<EmployeeCouponDataEntity>()

    fun loadInfo() {
        val json = JSONObject()
        json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        json.put("access_token", MemberInfoUtil.getMemberToken())
        // Unlike the withdrawal calls, this request also identifies the employee.
        json.put("employee_id", MemberInfoUtil.getEmployeeId())
        NetworkHelperUtil.queryKLCWApi("xdl.app.raffle.employeeShare.coupon.statistics", json.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    // Logs the raw response text at error level under the given tag on every
                    // success.
                    Log.e("licc","coupon_data="+convertedResult);
                    try {
                        // The response body is wrapped, so the type token describes XEntity around
                        // the statistics entity.
                        val turnsType = object : TypeToken<XEntity<EmployeeCouponDataEntity>>() {}.type
                        val data = JsonConvertUtils.jsonToObject<XEntity<EmployeeCouponDataEntity>>(
                            convertedResult,
                            turnsType
                        )
                        // Only the wrapped data is posted, and the wrapper's other contents are
                        // discarded.
                        infoData.postValue(data.data)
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
