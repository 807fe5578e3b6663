/*
 * Fetches one page of the member's gift cards, filtered by a status code, and publishes it through
 * LiveData. getCardListData first resets or advances the shared page counter, then builds a JSON
 * body with status, member id, token, page and page size, and sends it through NetworkHelperUtil.
 * On success the response is parsed into XEntity<MyCardListDataResult>. The parsed data is posted
 * to myCardListData only when code is 0 and data is non-null.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.giftcard.entity.MyCardListDataResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class MineGiftCardViewModel : BaseViewModel() {

    var myCardListData = MutableLiveData<MyCardListDataResult>()
    /**
     * Page requested by the latest call, shared across every status value passed in.
     */
    var mPageNumber = 1

    fun getCardListData(isRefresh: Boolean, status: Int) {

        // Refresh restarts at page 1 and each other call goes one page further, so refresh then
        // one more call request pages 1 and 2.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }

        val param = JSONObject()
        try {
            param.put("status", status)
            param.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            param.put("access_token", MemberInfoUtil.getMemberToken())
            param.put("page_num", mPageNumber)
            param.put("page_size", "10")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Log.e("lcc","getCardListData status=" + status + " page_num=" + mPageNumber)
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.AppJoinInGroupService.cardList", param.toString(), "post",object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("lcc","getCardListData convertedResult=" + convertedResult)

                // The anonymous TypeToken keeps the nested generic type for the JSON parser.
                val result: XEntity<MyCardListDataResult> = JsonConvertUtils.jsonToObject(convertedResult,object : TypeToken<XEntity<MyCardListDataResult>>() {}.type)
                if(result.code == 0){
                    if(result.data!= null){
                        // LiveData's value setter must be called on the main thread.
                        myCardListData.value = result.data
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
