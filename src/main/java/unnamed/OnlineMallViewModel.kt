/*
 * Loads the mall's goods category tabs for the configured shop and publishes them in goodTypeData
 * for a view to observe.
 */
package unnamed

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.onlinemall.home.entity.MallTabInfoResult

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class OnlineMallViewModel : BaseViewModel() {
    var goodTypeData = MutableLiveData<MallTabInfoResult>()
    fun getGoodTypeList(){
        val json=JsonObject()
        try {
            // The shop comes from NetworkConfig.getShopId, not from the located shop.
            json.addProperty("shop_id",NetworkConfig.getShopId())
         }catch (e:Exception){
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.gb.soa.omp.masterdata.api.service.EcSyscategoryCatService.get", json.toString(), "post", object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("lcc","话题="+str)
                // GoodTypeListType gives the converter its target type, and the cast expects a
                // MallTabInfoResult back.
                var result = JsonConvertUtils.jsonToObject(str, GoodTypeListType().getType()) as MallTabInfoResult
                // A non-zero code posts a fresh empty MallTabInfoResult instead of the reply.
                if (result.code == 0){
                    goodTypeData.value = result
                }else{
                    val de = MallTabInfoResult()
                    goodTypeData.value = de
                }

            }

            // A failed call also posts an empty result, so observers hear back after a failure as
            // well as after any server code.
            override fun onFailed(result: CCResult) {
                val de = MallTabInfoResult()
                goodTypeData.value = de
            }

            override fun onFinally(result: CCResult) {
             }
        })
    }

}
