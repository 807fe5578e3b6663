/*
 * Loads one page of bind data for the logged-in employee within a date range and publishes the
 * parsed UserAppBindResult through infoData. loadInfo turns the two dates into whole-day bounds
 * and sends them as a post, together with the token, employee id and paging fields. On success it
 * posts the whole parsed reply. Failures and parse errors post nothing, so infoData keeps its
 * previous page.
 */
package unnamed

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.employee.entity.UserAppBindResult
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class ExensionCodeViewModel  : BaseViewModel() {
    //信息
    var infoData = MutableLiveData<UserAppBindResult>()

    /**
     * 信息
     */
    fun loadInfo(pageNum:Int,startTime:String?,endTime:String?){
        val jsonObject = JSONObject()
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        jsonObject.put("employee_id", MemberInfoUtil.getEmployeeId())
        // Day bounds are built by appending a time: a startTime of X becomes "X 00:00:00" and an
        // endTime of Y becomes "Y 23:59:59". In Kotlin, concatenating a null String yields the
        // text null followed by the time.
        jsonObject.put("create_time_start", startTime+" 00:00:00")
        jsonObject.put("create_time_end", endTime+" 23:59:59")
        // pageNum is sent as given, because this class keeps no page counter. The caller tracks
        // which page to ask for, with ten rows per page.
        jsonObject.put("page_num", pageNum)
        jsonObject.put("page_size", 10)
        // 日志中不输出 access_token
        Log.e("devlog","jsonObject="+JSONObject(jsonObject.toString()).apply { remove("access_token") })
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.incentive.bind.data",jsonObject.toString(),"post",
            object: NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        Log.e("devlog","convertedResul="+convertedResult)
                        val listData = JsonConvertUtils.jsonToObject<UserAppBindResult>(convertedResult,object : TypeToken<UserAppBindResult>(){}.type)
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
}
