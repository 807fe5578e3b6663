/*
 * Loads one page of activity participation records for activityCode and publishes it through
 * mRecordData, keeping the current page in mPageNumber between calls. Callers pass isRefresh true
 * for the first page and false for the next one, and TurnsType lets Gson parse the wrapped reply.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.giftcard.entity.SpellRecordResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class SpellChildViewModel : BaseViewModel() {
    var mRecordData = MutableLiveData<SpellRecordResult>()
    var mPageNumber = 1

    /**
     *
     * 优惠券/拼团活动参与记录
     */
    fun getRecordListData(isRefresh: Boolean, position:Int, activityCode: String?) {
        // A refresh restarts at page 1 and any other call advances one page. The counter moves
        // before the request and a failed load-more steps it back.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            ++mPageNumber
        }
        val paramObj = JSONObject()
        try {
            // Position 0 sends an empty is_head, 1 sends "1" and 2 sends "0"; any other position
            // leaves the key out of the body.
            when (position) {
                0 -> paramObj.put("is_head", "")
                1 -> paramObj.put("is_head", "1")
                2 -> paramObj.put("is_head", "0")
            }
            paramObj.put("user_code",MemberInfoUtil.getMemberUsrNumId())
            paramObj.put("access_token",MemberInfoUtil.getMemberToken())
            paramObj.put("page_num", mPageNumber)
            paramObj.put("page_size", "10")
            paramObj.put("activity_code", activityCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Snapshot of the page this request asked for, so a callback rolls the counter back only
        // if no later call has moved it; e.g. a load-more for page 3 fails after the user has
        // already refreshed to page 1, so the counter stays at 1.
        val requestPage = mPageNumber
        NetworkHelperUtil.queryKLCWApi(
            "cn.exdl.activity.service.XdlPartitionJoinCouponService.fetchActivityGroupInfoList",
            paramObj.toString(),
            "post",
            object : NetworkCallback<String?>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("lcc", "getCardListData convertedResult=$convertedResult")
                    val entity: XEntity<SpellRecordResult> =
                        JsonConvertUtils.jsonToObject(convertedResult, TurnsType().type)
                    if (entity.code == 0) {
                        // A success with no data still publishes an empty result, so observers
                        // always receive a value when the code is 0.
                        if (entity.data == null) {
                            val record = SpellRecordResult()
                            mRecordData.value = record
                        } else {
                            mRecordData.value = entity.data
                        }
                    } else {
                        if (!isRefresh && mPageNumber == requestPage) mPageNumber--
                        val record = SpellRecordResult()
                        mRecordData.value = record
                    }
                }

                // Only the page counter is restored on a transport failure; mRecordData is not
                // updated.
                override fun onFailed(result: CCResult) {
                    if (!isRefresh && mPageNumber == requestPage) mPageNumber--
                }
                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * Subclassing TypeToken keeps the generic type XEntity<SpellRecordResult> at runtime, so Gson
     * can parse the nested data.
     */
    private class TurnsType : TypeToken<XEntity<SpellRecordResult>>() {}
}
