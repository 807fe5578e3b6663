/*
 * Queries an employee's figures over a time range. One request fills employeeData with a single
 * summary. The other pages through browse records into employeeBrowseData, ten per page. Both read
 * the employee id, user id and token from MemberInfoUtil, post a JSON body through
 * NetworkHelperUtil.queryKLCWApi, and publish only when the parsed XEntity code is 0. The paging
 * method keeps a page cursor across calls, so a new time range needs a refresh call to start again
 * at page 1.
 */
package unnamed

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.employee.entity.EmployeeBrowseEntity
import com.draterio.app.employee.entity.EmployeeDataItemEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject

class EmployeeDataViewModel : BaseViewModel() {
    var employeeData = MutableLiveData<EmployeeDataItemEntity>()  //任务佣金和浏览量
    var employeeBrowseData = MutableLiveData<EmployeeBrowseEntity>()  //连接详细浏览记录

    /**
     * Page sent by the latest browse request. It starts at 1, so a first call with isRefresh false
     * asks for page 2.
     */
    private var mPageNumber: Int = 1

    fun getEmployeeData(startTime: String?, endTime: String?) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("employee_id", MemberInfoUtil.getEmployeeId()) //员工id
            jsonObject.put("start_time", startTime) //查询开始时间
            jsonObject.put("end_time", endTime) //查询结束时间
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId()) //用户人id
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken()) //MemberToken
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.order.service.EmployeeConsumerRelationService.queryDistriButDetail", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("licc", "getEmployeeData$str")
                val dataResult = JsonConvertUtils.jsonToObject<XEntity<EmployeeDataItemEntity>>(str, object : TypeToken<XEntity<EmployeeDataItemEntity>?>() {}.type)
                // A non-zero code leaves employeeData unchanged, and the failure path only logs,
                // so observers see no update on error. setValue requires this callback to run on
                // the main thread.
                if (dataResult.code == 0) {
                    employeeData.value = dataResult.data
                }

            }

            override fun onFailed(result: CCResult) {
                Log.e("lcc", "getEmployeeData$result")
            }

            override fun onFinally(result: CCResult) {}
        })
    }

    //连接详细浏览记录
    fun getEmployeeBrowseData(startTime: String?, endTime: String?, isRefresh: Boolean) {
        // The cursor moves before the request goes out. For example, refresh sends page 1 and two
        // load-more calls then send pages 2 and 3. A failed load-more request rolls it back, so the
        // next load-more asks for the same page again.
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber++
        }
        val jsonObject = JSONObject()
        try {
            jsonObject.put("employee_id", MemberInfoUtil.getEmployeeId()) //员工id
            jsonObject.put("start_time", startTime) //查询开始时间
            jsonObject.put("end_time", endTime) //查询结束时间
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken()) //MemberToken
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId()) //用户人id
            jsonObject.put("page_num", mPageNumber) //页码
            jsonObject.put("page_size", 10) //每页条数
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Captured so the callbacks can tell whether a later call has moved the cursor since this
        // request was sent.
        val requestPage = mPageNumber
        NetworkHelperUtil.queryKLCWApi("xdl.app.ds.queryBrowseDetails", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("licc", "getEmployeeBrowseData$str")
                val dataResult = JsonConvertUtils.jsonToObject<XEntity<EmployeeBrowseEntity>>(str, object : TypeToken<XEntity<EmployeeBrowseEntity>?>() {}.type)
                if (dataResult.code == 0) {
                    employeeBrowseData.value = dataResult.data
                } else if (!isRefresh && mPageNumber == requestPage) {
                    mPageNumber--
                }
            }

            override fun onFailed(result: CCResult) {
                // Same guarded rollback as the non-zero code branch. Nothing is published, so
                // employeeBrowseData keeps its last page.
                if (!isRefresh && mPageNumber == requestPage) {
                    mPageNumber--
                }
            }
            override fun onFinally(result: CCResult) {}
        })
    }

}
