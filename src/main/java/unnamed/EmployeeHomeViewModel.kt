/*
 * Loads the data for the employee home screen through four independent requests: a summary, a task
 * count, the first advertisement and the employee's profile. Each load method builds its own JSON
 * body, sends it with NetworkHelperUtil.queryKLCWApi, and publishes to its own LiveData field with
 * postValue. The methods share no state and may be called in any order. A failure is logged or
 * ignored and leaves the matching field unchanged.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.baseresource.bean.EmployeeInfo
import com.draterio.app.baseresource.bean.EmployeeResult
import com.draterio.app.employee.entity.EmployeeIndexEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.bean.adverist.AdResResult

import java.util.ArrayList

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject

class EmployeeHomeViewModel : BaseViewModel() {

    var infoData: MutableLiveData<EmployeeIndexEntity> = MutableLiveData() //一级页面数据汇总

    var adResResult: MutableLiveData<AdResResult> = MutableLiveData()   //广告栏

    var countData: MutableLiveData<Int> = MutableLiveData()   //任务数量

    var empInfo: MutableLiveData<EmployeeInfo> = MutableLiveData()   //员工信息

    fun loadInfo() {
        val jsonObject = JSONObject()
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId()) //用户人id
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken()) //MemberToken
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.summary", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                Log.d("licc", "infoData=$convertedResult")
                try {
                    // The whole response is parsed as EmployeeIndexEntity, with no XEntity wrapper
                    // and no code check. A parse exception is printed, and infoData keeps its old
                    // value.
                    val dataResult = JsonConvertUtils.jsonToObject<EmployeeIndexEntity>(convertedResult, object : TypeToken<EmployeeIndexEntity>() {}.type)
                    infoData.postValue(dataResult)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailed(result: CCResult) {
                Log.d("licc", "onFailed=$result")
            }

            override fun onFinally(result: CCResult) {}
        })
    }


    /**
     * 数量请求
     *
     * @param //type :根据type选择查询条件
     * @param //keyWord ： 关键字模糊查询
     * @param //pageNum ： 当前页数
     */
    @Throws(JSONException::class)
    fun loadTaskData(type: Int, pageNum: Int, keyWord: String) {
        // Only data.total is read from the reply, so the query asks for page 1 with a single row.
        val requestJson = JSONObject()
        requestJson.put("status", "1")

        // Type 1 filters by employee type. Types 2 and 3 filter by this employee with is_share 0
        // or 1. Any other type adds no filter, leaving only status 1 and the optional title.
        when (type) {
            1 -> requestJson.put("applicable_employee_types", MemberInfoUtil.getEmployeeType())
            2 -> {
                requestJson.put("is_share", "0")
                requestJson.put("employee_id", MemberInfoUtil.getEmployeeId())
            }
            3 -> {
                requestJson.put("is_share", "1")
                requestJson.put("employee_id", MemberInfoUtil.getEmployeeId())
            }
        }

        requestJson.put("page_num", 1)
        requestJson.put("page_size", 1)

        // An empty keyword sends no title, so the count covers every task that matches the type
        // filter.
        if (!TextUtils.isEmpty(keyWord)) {
            requestJson.put("title", keyWord)
        }

        NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.DistributionService.distributTaskQuery", requestJson.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                try {
                    // If the reply has no data object, optJSONObject returns null and the next
                    // call throws; the catch absorbs this without posting. A data object without a
                    // numeric total posts 0.
                    val jsData = JSONObject(convertedResult).optJSONObject("data")
                    val intNum = jsData.optInt("total")
                    countData.postValue(intNum)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailed(result: CCResult) {
                Log.d("wendjia", "error")
            }

            override fun onFinally(result: CCResult) {}
        })
    }


    fun loadBannerData() {
        val requestJson = JSONObject()
        requestJson.put("advertisement_user_code", "800040")

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", requestJson.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<ArrayList<AdResResult>>>(str, object : TypeToken<XEntity<ArrayList<AdResResult>>>() {}.type)
                // Only the first advertisement is published. A non-zero code, a null list or an
                // empty list posts nothing, and onFailed ignores the error.
                if (xEntity.code == 0) {
                    if (xEntity.data != null) {
                        if (xEntity.data.size != 0) {
                            adResResult.postValue(xEntity.data[0])
                        }
                    }
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * 请求员工个人信息
     */
    fun loadEmployeeInfo() {
        val jsonObject = JSONObject()
        // A JSONException here is swallowed silently, and the request is still sent with the
        // fields put so far.
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken()) //MemberToken
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId()) //用户人id
        } catch (e: JSONException) {
        }

        NetworkHelperUtil.queryKLCWApi("xdl.cexport.md.dsEmployee.info", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("licc", "loadEmployeeInfo=$str")
                val employRes = JsonConvertUtils.jsonToObject<EmployeeResult>(str, object : TypeToken<EmployeeResult>() {}.type)
                // Only code 0 publishes employRes.data. Other codes and failures leave empInfo
                // unchanged.
                if (employRes.code == 0) {
                    empInfo.postValue(employRes.data)
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }
}
