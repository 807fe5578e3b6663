/*
 * Loads a page of box records: it builds a JSON body, sends it to the "xdl.app.ichiban.box.prices"
 * endpoint through NetworkHelperUtil, and parses the returned string into a LotteryRecordResult.
 * The record DTO inside that result reaches observers through recordData. Because it assigns value
 * rather than calling postValue, the callbacks must run on the main thread.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.lottery.entity.BoxLotteryRecordDto
import com.draterio.app.koc.lottery.entity.LotteryRecordResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

/**
 * Loads one page of records for a single box and publishes it to recordData; null is published on
 * failure or on a nonzero code.
 */
class LotteryBoxRecordModel : BaseViewModel() {

    var recordData = MutableLiveData<BoxLotteryRecordDto>()

    fun loadBoxRecordData(pageNum:Int,activityCode: String?,box_no:String?){
        val object1 = JSONObject()
        // When activityCode is empty, none of the four fields are added, not even box_no or
        // page_num, so the request body is just "{}".
        if(!TextUtils.isEmpty(activityCode)){
            object1.put("box_no",box_no)
            object1.put("event_id",activityCode)
            // The page size is fixed at 10, so the caller's pageNum counts in blocks of ten
            // records.
            object1.put("page_size",10)
            object1.put("page_num",pageNum)
        }
        Log.e("lotterydev","loadBoxRecordData param="+object1)
        NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.box.prices", object1.toString(),"post",
            object : NetworkCallback<String?>(){
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("lotterydev","loadRecordData="+convertedResult)
                    // The try block and the safe cast "as?" turn a parse exception or an
                    // unexpected type into null. A malformed body therefore takes the same path as
                    // a nonzero code.
                    val result = try { JsonConvertUtils.jsonToObject(convertedResult,object : TypeToken<LotteryRecordResult>() {}.type) as? LotteryRecordResult } catch (e: Exception) { null }

                    if(result != null && result.code==0){
                        recordData.value = result.data
                    } else {
                        recordData.value = null
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("lotterydev"," loadBoxRecordData onFailed="+result)
                    recordData.value = null
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }
}
