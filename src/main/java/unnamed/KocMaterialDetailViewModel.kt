/*
 * Fetches one material record for a topic and hands it to observers. loadInfo builds a JSON body
 * from the stored member id and token plus its two arguments and sends it through
 * NetworkHelperUtil.queryKLCWApi. The success callback parses the reply as an XEntity and posts
 * only its data into infoData.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.koc.koc.entity.KocMaterialDetailResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

public class KocMaterialDetailViewModel : BaseViewModel(){
    /**
     * Holds only the unwrapped data of the latest successful reply. A failed or unparsable reply
     * leaves its earlier value unchanged.
     */
    var infoData: MutableLiveData<KocMaterialDetailResult>
    init {
        infoData = MutableLiveData()
    }
    fun loadInfo(topic_id: String?, activityCode: String?) {
        var jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        // Android's JSONObject.put drops the key when the value is null, so a null topic_id or
        // activityCode is sent as an absent field rather than as JSON null.
        jsonObject.put("topic_id", topic_id)
        jsonObject.put("activity_code", activityCode)
        val method = "xdl.app.activity.koc.talentTopic.material.query"
        var requestBody = jsonObject.toString()
        NetworkHelperUtil.queryKLCWApi(method, requestBody, "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                try {
                    val turnsType = object : TypeToken<XEntity<KocMaterialDetailResult>>() {}.type
                    var typeResult: XEntity<KocMaterialDetailResult> = JsonConvertUtils.jsonToObject(convertedResult, turnsType)
                    infoData.postValue(typeResult.data)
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
