/*
 * Serves three independent requests about one activity, each built from the stored member id and
 * token plus an activity code and sent through NetworkHelperUtil.queryKLCWApi. loadInfo fills
 * infoData with the parsed detail, and joinActivityData posts the whole XEntity reply of a
 * participate request into joinPointData. loadRecommendList fills recommendList with the first
 * page of the recommend query. Each result arrives only through its own LiveData; failed requests
 * and parse errors post nothing, so observers keep the previous value.
 */
package unnamed

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.koc.limited.entity.LimitedActivityResult
import com.draterio.app.koc.limited.entity.LimitedDetailResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class LimiteActivityDetailViewModel : BaseViewModel(){
    /**
     * Holds a LimitedDetailResult parsed from the whole reply, not unwrapped from an XEntity.
     */
    var infoData: MutableLiveData<LimitedDetailResult>
    var joinPointData: MutableLiveData<XEntity<String>>
    var recommendList: MutableLiveData<LimitedActivityResult>
    init {
        infoData = MutableLiveData()
        joinPointData = MutableLiveData()
        recommendList = MutableLiveData()
    }

    /**
     * The argument is sent under the key activity_code, so callers pass the same code that
     * joinActivityData and loadRecommendList take.
     */
    fun loadInfo(activity_id:String?) {
        var jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        NetworkConfig.getShopId()
        jsonObject.put("activity_code", activity_id)
        val method = "xdl.portal.activity.draw.activity.app.detail"
        var requestBody = jsonObject.toString()
        NetworkHelperUtil.queryKLCWApi(method, requestBody, "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc", "loadDetailInfo=" + convertedResult)
                try {
                    val turnsType = object : TypeToken<LimitedDetailResult>() {}.type
                    var typeResult: LimitedDetailResult = JsonConvertUtils.jsonToObject(convertedResult, turnsType)
                    infoData.postValue(typeResult)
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

    /**
     * count is written as a JSON number while the other fields are strings. A null string argument
     * is dropped from the body because put removes null-valued keys, so passing shop_name = null
     * sends no shop_name field.
     */
    fun joinActivityData(activity_code:String?, count:Int, sub_unit_num_id:String?, shop_name:String?) {
        var jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token",MemberInfoUtil.getMemberToken())
        jsonObject.put("activity_code", activity_code)
        jsonObject.put("count", count)
        jsonObject.put("sub_unit_num_id", sub_unit_num_id)
        jsonObject.put("shop_name", shop_name)

        val method = "xdl.portal.activity.draw.user.participate"
        var requestBody = jsonObject.toString()
        NetworkHelperUtil.queryKLCWApi(method, requestBody, "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                try {
                    val turnsType = object : TypeToken<XEntity<String>>() {}.type
                    var typeResult: XEntity<String> = JsonConvertUtils.jsonToObject(convertedResult, turnsType)
                    // Posting the whole wrapper lets observers read the reply's code as well as
                    // its data.
                    joinPointData.postValue(typeResult)
                }catch (e: Exception){
                    e.printStackTrace()
                }                }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }

        })
    }


    fun loadRecommendList(activity_code: String?) {
        var jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        // Only the first page of ten items is ever requested. There is no paging state, so each
        // successful call replaces recommendList with a fresh copy of that same page.
        jsonObject.put("page_num", 1)
        jsonObject.put("page_size", 10)
        jsonObject.put("activity_code",activity_code)
        val method = "xdl.portal.activity.draw.activity.app.recommend"
        var requestBody = jsonObject.toString()
        NetworkHelperUtil.queryKLCWApi(method, requestBody, "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("licc", "loadRecommendList=" + convertedResult)
                try {
                    val turnsType = object : TypeToken<LimitedActivityResult>() {}.type
                    var typeResult: LimitedActivityResult = JsonConvertUtils.jsonToObject(convertedResult, turnsType)
                    // postValue may be called off the main thread. If several posts land before
                    // the main thread runs, observers see only the last one.
                    recommendList.postValue(typeResult)
                }catch (e: Exception){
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
