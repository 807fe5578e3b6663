/*
 * Fetches two sets of data for the current member and publishes them through LiveData. Each loader
 * sends the member's number and access token as a JSON body to its own API method. It then parses
 * the returned string with Gson into the matching entity and posts the result. The two loaders are
 * independent and can be called in any order. A failed request or parse leaves the previous
 * LiveData value in place.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.employee.entity.EmployeeIndexEntity
import com.draterio.app.employee.entity.WithdrawalPrepareEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class CommissionHomeViewModel : BaseViewModel() {
    /**
     * Receives the result of loadInfo; it stays empty until a successful response is parsed.
     */
    var infoData = MutableLiveData<EmployeeIndexEntity>()
    /**
     * Receives the result of loadPrepareInfo.
     */
    var infoPrepareData = MutableLiveData<WithdrawalPrepareEntity>()

    fun loadInfo() {
        // Both loaders build the same credential body from MemberInfoUtil at call time, so they
        // use whatever member is current at that moment.
        val json = JSONObject()
        json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        json.put("access_token", MemberInfoUtil.getMemberToken())
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.summary", json.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        // The anonymous TypeToken subclass captures the full entity type, so Gson
                        // can build it from the raw JSON string.
                        val turnsType = object : TypeToken<EmployeeIndexEntity>() {}.type
                        val data = JsonConvertUtils.jsonToObject<EmployeeIndexEntity>(
                            convertedResult,
                            turnsType
                        )
                        // postValue hands the value to the main thread, so it may be called from
                        // whichever thread runs the callback.
                        infoData.postValue(data)
                    } catch (e: Exception) {
                        // Parse errors are only printed, and observers see no change.
                        e.printStackTrace()
                    }
                }

                // Failed requests do nothing, so the UI gets no signal from this view model.
                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    fun loadPrepareInfo() {
        val json = JSONObject()
        json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        json.put("access_token", MemberInfoUtil.getMemberToken())
        // Same pattern as loadInfo against the withdrawal-prepare method. The result is parsed as
        // a WithdrawalPrepareEntity with no wrapper object.
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ds.withdraw.prepare",
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        val turnsType = object : TypeToken<WithdrawalPrepareEntity>() {}.type
                        val data = JsonConvertUtils.jsonToObject<WithdrawalPrepareEntity>(
                            convertedResult,
                            turnsType
                        )
                        infoPrepareData.postValue(data)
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
