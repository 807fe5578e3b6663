/*
 * Wraps three account requests for the logged-in member and exposes each result through its own
 * LiveData. loadInfo reads the account-management info, toGetAccountInfo looks up an account by
 * home page url and channel, and toAccountChange sends an operate_type for the same url and
 * channel. Each method builds a JSON body that starts with usr_num_id and access_token, posts it
 * through NetworkHelperUtil and parses the reply with a Gson type token. Only the success paths
 * post values, so a failed or unparsable reply leaves the matching LiveData at its last value. The
 * three calls share no state and can be made in any order.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.koc.koc.entity.KocAccountInfoEntity
import com.draterio.app.koc.koc.entity.KocAccountUserEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject

class KocAccountManagerViewModel : BaseViewModel(){
    //信息
    var infoData = MutableLiveData<KocAccountInfoEntity>()
    /**
     * Receives the whole XEntity wrapper from toGetAccountInfo, unlike infoData, which gets only
     * the data part, so observers see the wrapper as well as the user entity.
     */
    var userInfoData = MutableLiveData<XEntity<KocAccountUserEntity>>()
    /**
     * Result of toAccountChange, with the reply's data parsed as a plain String inside the
     * wrapper.
     */
    var accountChangeData = MutableLiveData<XEntity<String>>()

    /**
     * 信息
     */
    fun loadInfo(){
        val jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.accountManage.info.query",jsonObject.toString(),"post",
            object: NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        val listData = JsonConvertUtils.jsonToObject<XEntity<KocAccountInfoEntity>>(convertedResult,object : TypeToken<XEntity<KocAccountInfoEntity>>(){}.type)
                        // Only the inner data is posted, so infoData's observers get the entity
                        // without its XEntity wrapper.
                        infoData.postValue(listData.data)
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
     * 信息
     */
    @Throws(JSONException::class)
    fun toGetAccountInfo(home_url:String,channel:Int){
        // The annotation only declares JSONException for Java callers. The put calls below are
        // where org.json can raise it, before any request is sent.
        val jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        jsonObject.put("home_page_url", home_url)
        jsonObject.put("channel", channel)
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.account.info.query",jsonObject.toString(),"post",
            object: NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        val listData = JsonConvertUtils.jsonToObject<XEntity<KocAccountUserEntity>>(convertedResult,object : TypeToken<XEntity<KocAccountUserEntity>>(){}.type)
                        userInfoData.postValue(listData)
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
     * 账号变更
     */
    fun toAccountChange(home_url:String,channel:Int,operate_type:Int){
        val jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        jsonObject.put("home_page_url", home_url)
        jsonObject.put("channel", channel)
        // operate_type is sent as given, with no range check here, alongside the same url and
        // channel that toGetAccountInfo uses.
        jsonObject.put("operate_type", operate_type)
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.koc.account.manage",jsonObject.toString(),"post",
            object: NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        val listData = JsonConvertUtils.jsonToObject<XEntity<String>>(convertedResult,object : TypeToken<XEntity<String>>(){}.type)
                        // The whole wrapper is posted rather than its data, so observers read both
                        // from accountChangeData.
                        accountChangeData.postValue(listData)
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
