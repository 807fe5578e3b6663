/*
 * Fetches the detail of a lucky-bag event by its event id and posts the parsed LuckBagDetailResult
 * to infoData. The result's code is not checked, so observers receive error replies as well and
 * must inspect code themselves.
 */
package unnamed

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.luckbag.entity.LuckBagDetailResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class LuckBagViewModel : BaseViewModel() {

    var infoData = MutableLiveData<LuckBagDetailResult>()

    fun loadInfo(activityCode:String?){
        val object1 = JSONObject()
        // Android's JSONObject.put removes the key when the value is null, so a null activityCode
        // sends a body without event_id.
        object1.put("event_id",activityCode)
        NetworkHelperUtil.queryKLCWApi("xdl.app.raffle.luckyBag.event.detail", object1.toString(),"post",
            object : NetworkCallback<String?>(){
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("lotterydev","loadInfo="+convertedResult)
                    // A parse exception is only printed and leaves infoData unchanged. Any result
                    // that parses, even null, is posted.
                    try {
                        val result = JsonConvertUtils.jsonToObject(convertedResult,object : TypeToken<LuckBagDetailResult>() {}.type) as LuckBagDetailResult?
                        infoData.postValue(result)
                    }catch (e:Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailed(result: CCResult) {
                    // A failed call is only logged, and infoData keeps its previous value.
                    Log.e("lotterydev","onFailed="+result)
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }
}
