/*
 * Confirms the withdrawal named by withdrawId for the signed-in member and posts the server's
 * WithdrawalCheckEntity to withdrawData. Each call sends one request, and observers can tell the
 * outcomes apart only by the entity's content.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.employee.entity.WithdrawalCheckEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class WithdrawResultViewModel : BaseViewModel() {
    var withdrawData: MutableLiveData<WithdrawalCheckEntity> = MutableLiveData()
    fun withdrawalMoney(withdrawId: String?) {
        val paramObj = JSONObject()
        paramObj.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        paramObj.put("access_token", MemberInfoUtil.getMemberToken())
        // A null withdrawId leaves withdraw_id out of the body, because JSONObject.put with a null
        // value removes the key.
        paramObj.put("withdraw_id", withdrawId)
        Log.e("lcc", "withdraw_id=$withdrawId")

        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ds.withdraw.confirm", paramObj.toString(), "post",
            object : NetworkCallback<String?>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        // Parse failures are swallowed, so a malformed reply posts nothing and
                        // observers get no update for this call.
                        val entity = JsonConvertUtils.jsonToObject<WithdrawalCheckEntity>(convertedResult, TurnsType().type)
                        withdrawData.postValue(entity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailed(result: CCResult) {
                    // A request failure posts a freshly constructed entity instead, so observers
                    // still receive a value.
                    val entity = WithdrawalCheckEntity()
                    withdrawData.postValue(entity)
                }

                override fun onFinally(result: CCResult) {}
            })
    }

    private class TurnsType : TypeToken<WithdrawalCheckEntity>() {}
}
