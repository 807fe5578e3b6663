/*
 * Fetches withdrawal preparation info for the signed-in member and posts the parsed
 * WithdrawalPrepareEntity to infoData. loadInfo sends the member id and token, and the callback
 * parses the reply straight into the entity, with no XEntity wrapper.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.employee.entity.WithdrawalPrepareEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class WithdrawHomeViewModel : BaseViewModel() {
    var infoData: MutableLiveData<WithdrawalPrepareEntity> = MutableLiveData()
    fun loadInfo() {
        val paramObj = JSONObject()
        paramObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        paramObj.put("access_token", MemberInfoUtil.getMemberToken())
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ds.withdraw.prepare", paramObj.toString(), "post",
            object : NetworkCallback<String?>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        // Parse errors are caught and printed, so a malformed reply leaves
                        // infoData unchanged. postValue hands the entity to the main thread on
                        // whatever thread the callback runs.
                        val entity = JsonConvertUtils.jsonToObject<WithdrawalPrepareEntity>(convertedResult, TurnsType().type)
                        infoData.postValue(entity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A failed request posts nothing, so observers keep their previous value.
                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    private class TurnsType : TypeToken<WithdrawalPrepareEntity>() {}
}
