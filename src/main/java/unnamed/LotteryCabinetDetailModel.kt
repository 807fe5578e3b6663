/*
 * Fetches the detail of one item by its log_id from the "xdl.app.ichiban.my.item.detail" endpoint
 * and hands the bean to detailData. Only a successful reply with code 0 reaches observers. A
 * failed call or a nonzero code leaves detailData holding whatever it held before.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.lottery.entity.LotteryCabinetDetailBean
import com.draterio.app.koc.lottery.entity.LotteryCabinetDetailResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class LotteryCabinetDetailModel : BaseViewModel() {

    var detailData = MutableLiveData<LotteryCabinetDetailBean>()

    fun loadDetailData(log_id:String?){
        val object1 = JSONObject()
        // When log_id is empty, no key is added and the body is "{}".
        if(!TextUtils.isEmpty(log_id)){
            object1.put("log_id",log_id)
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.my.item.detail", object1.toString(),"post",
            object : NetworkCallback<String?>(){
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("lotterydev","loadDetailData="+convertedResult)
                    val result = JsonConvertUtils.jsonToObject(convertedResult,object : TypeToken<LotteryCabinetDetailResult>() {}.type) as LotteryCabinetDetailResult

                    if(result.code==0){
                        // postValue may be called from any thread, and the value reaches observers
                        // later on the main thread. If several values are posted before that
                        // happens, only the last one is delivered.
                        detailData.postValue(result.data)
                    }
                }

                override fun onFailed(result: CCResult) {

                }

                override fun onFinally(result: CCResult) {

                }
            })
    }
}
