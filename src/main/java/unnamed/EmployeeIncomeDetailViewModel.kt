/*
 * Fetches the detail record for one order and publishes it through employeeDetail. loadDetail
 * builds a JSON body from the member's usr_num_id, token and the order id, and sends it as a post
 * through NetworkHelperUtil. On success it parses the reply as an XEntity wrapper and posts only
 * its data part. A parse error or a failed call posts nothing, so employeeDetail keeps its last
 * value.
 */
package unnamed

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.entity.EmployeeIncomeEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

class EmployeeIncomeDetailViewModel : BaseViewModel() {
    //员工收益详情
    var employeeDetail = MutableLiveData<EmployeeIncomeEntity>()

    /**
     * 员工收益详情
     */
    fun loadDetail(order_id:String?){
        val jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        // With org.json, putting a null order_id removes the key, so the request then carries no
        // order_id field.
        jsonObject.put("order_id", order_id)

        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.order.detail",jsonObject.toString(),"post",
            object: NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        Log.e("devlog","loadDetail="+convertedResult)
                        val listData = JsonConvertUtils.jsonToObject<XEntity<EmployeeIncomeEntity>>(convertedResult,object : TypeToken<XEntity<EmployeeIncomeEntity>>(){}.type)
                        // postValue hands the value over to the main thread, so it can be called
                        // from the network callback. If several replies arrive before the main
                        // thread runs, observers see only the last.
                        employeeDetail.postValue(listData.data)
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
