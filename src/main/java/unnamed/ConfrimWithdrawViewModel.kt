/*
 * Sends a withdrawal pre-check for the current member. The request uses the amount and card number
 * held in a WithdrawalPrepareEntity. The response is parsed with Gson into a WithdrawalCheckEntity
 * and posted to infoData. Failures and parse errors are dropped silently.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.employee.entity.WithdrawalCheckEntity
import com.draterio.app.employee.entity.WithdrawalPrepareEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONObject

class ConfrimWithdrawViewModel : BaseViewModel() {
    var infoData = MutableLiveData<WithdrawalCheckEntity>()


    /**
     * prepareEntity may be null. Each field is then read through a safe call rather than rejecting
     * the call.
     */
    fun loadInfo(prepareEntity: WithdrawalPrepareEntity?) {
        val json = JSONObject()
        json.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        json.put("access_token", MemberInfoUtil.getMemberToken())
        // The amount is sent as a decimal string, so 12 becomes "12.0". A null entity or amount
        // makes it the text "null".
        json.put("apply_amount", prepareEntity?.input_money?.toDouble().toString())
        // With org.json, putting a null value removes the key, so bankcard_no is left out when the
        // card number is null.
        json.put("bankcard_no", prepareEntity?.input_card_number)
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ds.withdraw.precheck",
            json.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        val turnsType = object : TypeToken<WithdrawalCheckEntity>() {}.type
                        val data = JsonConvertUtils.jsonToObject<WithdrawalCheckEntity>(
                            convertedResult,
                            turnsType
                        )
                        // Observers receive the check result on the main thread. Nothing is posted
                        // on failure.
                        infoData.postValue(data)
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
