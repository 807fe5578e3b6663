/*
 * Provides the lottery home screen through three independent loaders, each writing to its own
 * LiveData. loadBannerData publishes only the first ad to adResResult. loadRulesInfo stores the
 * whole rules result in rulesData, and loadInfo stores the category data in categoryGoodsData. The
 * loaders share no state and can be called in any order. A failure or a nonzero code only logs or
 * does nothing, so each LiveData keeps its previous value.
 */
package unnamed

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.koc.lottery.entity.LotteryActivityRulesResult
import com.draterio.app.koc.lottery.entity.LotteryHomeDto
import com.draterio.app.koc.lottery.entity.LotteryHomeResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.adverist.AdResResult

import java.util.ArrayList

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class LotteryHomeViewModel : BaseViewModel() {

    var rulesData = MutableLiveData<LotteryActivityRulesResult>()
    var adResResult = MutableLiveData<AdResResult>()

    var categoryGoodsData = MutableLiveData<LotteryHomeDto>()

    fun loadBannerData(){
        val object1 = JSONObject()
        object1.put("advertisement_user_code", "800041")
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", object1.toString(),"post",
            object : NetworkCallback<String?>(){
                override fun onSuccess(rawResult: CCResult, str: String?) {
                    // The anonymous TypeToken keeps the full generic type
                    // XEntity<ArrayList<AdResResult>> at runtime, which lets Gson build
                    // AdResResult elements instead of generic maps.
                    val result = JsonConvertUtils.jsonToObject(str,
                        object : TypeToken<XEntity<ArrayList<AdResResult>>>() {}.type) as XEntity<ArrayList<AdResResult>>
                    val data = result.data
                    // Null data or an empty list publishes nothing. Otherwise only element 0 is
                    // posted, and any later ads are dropped.
                    if (result.code == 0 && data != null) {
                        if(data.size!=0){
                            // This is the only loader here that uses postValue. The other two
                            // assign value directly, so their callbacks need the main thread.
                            adResResult.postValue(data[0])
                        }
                    }
                }

                override fun onFailed(result: CCResult) {

                }

                override fun onFinally(result: CCResult) {

                }
            })
    }

    fun loadRulesInfo(){
        val object1 = JSONObject()
        // The rules and category requests send an empty JSON object "{}".
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.event.rules", object1.toString(),"post",
            object : NetworkCallback<String?>(){
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("lotterydev","loadInfo="+convertedResult)
                    val result = JsonConvertUtils.jsonToObject(convertedResult,object : TypeToken<LotteryActivityRulesResult>() {}.type) as LotteryActivityRulesResult

                    if(result.code==0){
                        // The whole result, including its code, is stored here, not just its data
                        // as loadInfo does.
                        rulesData.value = result
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("lotterydev","onFailed="+result)
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }

    fun loadInfo(){
        val object1 = JSONObject()
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.cat.list", object1.toString(),"post",
            object : NetworkCallback<String?>(){
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    // This uses the same "loadInfo=" log prefix as loadRulesInfo, so the two
                    // responses can only be told apart in the log by their content.
                    Log.e("lotterydev","loadInfo="+convertedResult)
                    val result = JsonConvertUtils.jsonToObject(convertedResult,object : TypeToken<LotteryHomeResult>() {}.type) as LotteryHomeResult

                    if(result.code==0){
                        categoryGoodsData.value = result.data
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("lotterydev","onFailed="+result)
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }
}
