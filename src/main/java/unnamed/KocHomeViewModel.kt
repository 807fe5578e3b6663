/*
 * Loads KOC activity details and a topic list for an activity code, and publishes each reply
 * through its own LiveData. loadInfo needs only the member id and token, and it posts the whole
 * XEntity wrapper into infoData. loadTopicInfo takes an activity code and posts the parsed
 * KocHomeTopicResult into infoTopicData. The class does not chain the two calls, so the caller
 * supplies the code. Either request posts nothing if it fails or its reply does not parse.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.koc.koc.entity.KocActivityDetailResult
import com.draterio.app.koc.koc.entity.KocHomeTopicResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class KocHomeViewModel : BaseViewModel() {
    //信息
    var infoData = MutableLiveData<XEntity<KocActivityDetailResult>>()
    /**
     * Holds the parsed topic reply as a whole, while infoData is typed with the XEntity wrapper.
     */
    var infoTopicData = MutableLiveData<KocHomeTopicResult>()
    /**
     * 信息
     */
    fun loadInfo(){
        val jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.detail.query",jsonObject.toString(),"post",
            object: NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        val listData = JsonConvertUtils.jsonToObject<XEntity<KocActivityDetailResult>>(convertedResult,object : TypeToken<XEntity<KocActivityDetailResult>>(){}.type)
                        infoData.postValue(listData)
                    }catch (e: Exception) {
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
     * 话题查询
     */
    fun loadTopicInfo(code:String?){
        val jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        // Under org.json put rules, a null code removes activity_code from the body, so the
        // request goes out without it.
        jsonObject.put("activity_code", code)
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.topic.query",jsonObject.toString(),"post",
            object: NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        val listData = JsonConvertUtils.jsonToObject<KocHomeTopicResult>(convertedResult,object : TypeToken<KocHomeTopicResult>(){}.type)
                        // postValue defers delivery to the main thread, so it can be called from
                        // the network callback. If posts pile up before delivery, observers get
                        // only the latest.
                        infoTopicData.postValue(listData)
                    }catch (e: Exception) {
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
