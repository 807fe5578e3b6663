/*
 * Pages through earnings records ten at a time and publishes each parsed page through infoData.
 * loadInfo resets or advances the private page counter and sends it as a post with the member id
 * and token. It posts the parsed KocInComeResult on success, and a parse error or failed call
 * posts nothing. Each posted page replaces the previous value, and the LiveData does not say
 * whether it came from a refresh.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.koc.entity.KocInComeResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class KocInComeViewModel  : BaseViewModel() {
    //信息
    var infoData = MutableLiveData<KocInComeResult>()
    /**
     * Page number of the latest request, starting at 1. Every loadInfo call shares it, so
     * overlapping load-more calls each advance it before any reply arrives.
     */
    private var mPageNumber = 1
    /**
     * 信息
     */
    fun loadInfo(isRefresh: Boolean){
        if (isRefresh) { //下拉刷新
            mPageNumber = 1;
        } else {
            // The counter is advanced before the request and rolled back if the load-more fails,
            // so the same page is requested again on the next try.
            mPageNumber += 1;
        }

        val jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        jsonObject.put("page_num", mPageNumber)
        jsonObject.put("page_size", 10)
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.talent.earnings.query",jsonObject.toString(),"post",
            object: NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        val listData = JsonConvertUtils.jsonToObject<KocInComeResult>(convertedResult,object : TypeToken<KocInComeResult>(){}.type)
                        infoData.postValue(listData)
                    }catch (e: Exception) {
                        e.printStackTrace()
                        // Trace: on page 2, a load-more moves the counter to 3, and if the reply
                        // fails to parse it drops back to 2. A refresh is never rolled back, since
                        // it restarts at 1.
                        if (!isRefresh) mPageNumber -= 1
                    }
                }

                // Nothing is posted on failure, and a load-more rolls mPageNumber back.
                override fun onFailed(result: CCResult) {
                    if (!isRefresh) mPageNumber -= 1
                }

                override fun onFinally(result: CCResult) {

                }

            })
    }

}
