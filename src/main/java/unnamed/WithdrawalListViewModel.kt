/*
 * Loads paged withdrawal records into withdrawalList, filtered by a status label and an apply-time
 * range, and tracks the current page in mPageNumber. Callers pass isRefresh true to restart at
 * page 1 and false to fetch the next page. The page moves before the request and is stepped back
 * when a load-more fails or gets an error code.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.entity.WithdrawalListResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class WithdrawalListViewModel : BaseViewModel() {
    var withdrawalList = MutableLiveData<WithdrawalListResult?>()
    var mPageNumber = 1

    fun getDataList(isRefresh: Boolean, startTime: String?, endTime: String?, type: String) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            ++mPageNumber
        }
        val paramObj = JSONObject()
        try {
            // The status label maps to a code: "提现成功" to 1, "处理中" to 2 and "提现失败" to 3. "全部状态" or
            // any other label sends no status field.
            if (TextUtils.equals(type, "全部状态")) {
            } else if (TextUtils.equals(type, "提现成功")) {
                paramObj.put("status", "1")
            } else if (TextUtils.equals(type, "处理中")) {
                paramObj.put("status", "2")
            } else if (TextUtils.equals(type, "提现失败")) {
                paramObj.put("status", "3")
            }

            paramObj.put("page_num", mPageNumber)
            paramObj.put("page_size", 10)
            // A null start or end time drops its key from the body, because JSONObject.put with
            // null removes the mapping.
            paramObj.put("apply_time_start", startTime)
            paramObj.put("apply_time_end", endTime)
            paramObj.put("access_token",MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Captured so that a failure decrements the counter only when no newer call has changed
        // it. For example, a load-more for page 2 fails after a refresh has already reset the
        // counter to 1.
        val requestPage = mPageNumber
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.withdraw.list", paramObj.toString(), "post", object: NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<WithdrawalListResult>>(str, TurnsType().type)

                if (entity.code == 0) {
                    withdrawalList.value = entity.data
                } else {
                    // Both error paths publish an empty WithdrawalListResult, so observers receive
                    // a value on every server error code or request failure.
                    if (!isRefresh && mPageNumber == requestPage) mPageNumber--
                    val result = WithdrawalListResult()
                    withdrawalList.value = result
                }
            }

            override fun onFailed(result: CCResult) {
                if (!isRefresh && mPageNumber == requestPage) mPageNumber--
                val result = WithdrawalListResult()
                withdrawalList.value = result
            }

            override fun onFinally(result: CCResult) {}
        })
    }

    private class TurnsType : TypeToken<XEntity<WithdrawalListResult>>() {}
}
