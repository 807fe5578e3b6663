/*
 * Loads the list of selectable tags and saves the user's chosen tags, each through
 * NetworkHelperUtil.queryKLCWApi with a JSON body that carries the stored member id and token.
 * loadInfo parses the whole reply as KocTagListResult into infoData. saveKocTag serialises the
 * chosen items, sends them with the device id, and posts the full XEntity reply into tagSaveData.
 * Results reach callers only through these two LiveData fields.
 */
package unnamed

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.koc.koc.entity.KocTagItemEntity
import com.draterio.app.koc.koc.entity.KocTagListResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONArray
import org.json.JSONObject

public class KocTagSelectViewModel : BaseViewModel(){
    var infoData: MutableLiveData<KocTagListResult>
    /**
     * Keeps the whole reply wrapper rather than just its data, so observers can read its code
     * alongside the payload.
     */
    var tagSaveData: MutableLiveData<XEntity<String>>
    init {
        infoData = MutableLiveData()
        tagSaveData = MutableLiveData()
    }

    fun loadInfo() {
        var jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        val method = "xdl.app.activity.koc.talentTag.query"
        var requestBody = jsonObject.toString()
        NetworkHelperUtil.queryKLCWApi(method, requestBody, "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                try {
                    val turnsType = object : TypeToken<KocTagListResult>() {}.type
                    // Unlike the save request below, this reply is parsed directly as
                    // KocTagListResult with no XEntity wrapper around it.
                    var typeResult: KocTagListResult = JsonConvertUtils.jsonToObject(convertedResult, turnsType)
                    infoData.postValue(typeResult)
                    infoData.postValue(typeResult)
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

    fun saveKocTag(tagList: List<KocTagItemEntity?>) {
        val jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        jsonObject.put("device_number", LwJumpUtil.getDeviceId())
        var jsonArray = JSONArray()
        // Each item becomes one object in tag_list, in list order. Because put removes keys whose
        // value is null, a null item yields an empty object: [A, null] is sent as [{tag_id,
        // tag_level, tag_name of A}, {}]. An empty list sends "tag_list": [].
        for (item in tagList){
            var jsond = JSONObject()
            jsond.put("tag_id",item?.tag_id)
            jsond.put("tag_level",item?.tag_level)
            jsond.put("tag_name",item?.tag_name)
            jsonArray.put(jsond)
        }
        jsonObject.put("tag_list", jsonArray)

        val method = "xdl.app.activity.koc.talentTag.save"
        val requestBody =jsonObject.toString()

        NetworkHelperUtil.queryKLCWApi(method, requestBody, "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.e("lcc","saveKocTag=" + convertedResult)
                try {
                    val turnsType = object : TypeToken<XEntity<String>>() {}.type
                    // Parsing errors are caught and only printed, leaving tagSaveData unchanged,
                    // so observers get no signal for a malformed reply.
                    var typeResult: XEntity<String> = JsonConvertUtils.jsonToObject(convertedResult, turnsType)
                    tagSaveData.postValue(typeResult)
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
