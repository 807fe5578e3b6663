/*
 * Fetches one page of group-activity coupon details for the logged-in member and publishes it
 * through LiveData. getCouponListData first resets or advances the shared page counter, then
 * builds a JSON body with member id, token, page, activity code and page size, and sends it
 * through NetworkHelperUtil. On success the response string is parsed into
 * XEntity<CouponDetailData>. The parsed data is posted to couponDetailData only when code is 0 and
 * data is non-null.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.giftcard.entity.CouponDetailData
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class MineCouponListViewModel: BaseViewModel() {

    var couponDetailData = MutableLiveData<CouponDetailData>()
    /**
     * Page requested by the latest call; it advances before each request is sent.
     */
    var mPageNumber = 1

    fun getCouponListData(isRefresh: Boolean,activityCode:String?) {

        // Refresh restarts at page 1 and each other call goes one page further, so refresh then
        // two more calls request pages 1, 2 and 3.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }

        val param = JSONObject()
        try {
            param.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            param.put("access_token", MemberInfoUtil.getMemberToken())
            param.put("page_num", mPageNumber)
            param.put("activity_code", activityCode)
            param.put("page_size", "10")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Log.e("lcc","getCouponListData page_num=" + mPageNumber)
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.AppJoinInGroupService.getActivityGroupCouponDetails", param.toString(),"post",object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("lcc","getCouponListData convertedResult=" + convertedResult)

                // The anonymous TypeToken keeps the nested generic type for the JSON parser.
                val result: XEntity<CouponDetailData> = JsonConvertUtils.jsonToObject(convertedResult,object : TypeToken<XEntity<CouponDetailData>>() {}.type)
                if(result.code == 0){
                    if(result.data!= null){
                        // LiveData's value setter must be called on the main thread.
                        couponDetailData.value = result.data
                    }
                }

            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }
}
