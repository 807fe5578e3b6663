/*
 * Holds the state of a lottery detail screen and loads it from a backend through
 * NetworkHelperUtil.queryKLCWApi. Every method builds a JSON body with org.json, posts it to one
 * named API and parses the string reply with JsonConvertUtils into a typed result whose code is
 * checked against 0. Most methods then publish the data into one of the MutableLiveData fields for
 * observers to react to, while joinQueue and quitQueue act through toasts, preferences and
 * LotteryQueueManager instead. The methods do not depend on each other, except that
 * loadBoxRecordData shares the pageNum cursor between calls. No method returns a value, so callers
 * see results only through the LiveData fields or on screen.
 */
package unnamed

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.address.bean.AddressListNewBean
import com.draterio.app.address.bean.AddressListResult
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.lottery.entity.BoxLotteryRecordDto
import com.draterio.app.koc.lottery.entity.LotteryDetailDot
import com.draterio.app.koc.lottery.entity.LotteryDetailQueueResult
import com.draterio.app.koc.lottery.entity.LotteryDetailResult
import com.draterio.app.koc.lottery.entity.LotteryLimitInfoDto
import com.draterio.app.koc.lottery.entity.LotteryLimitInfoResult
import com.draterio.app.koc.lottery.entity.LotteryPreviewResult
import com.draterio.app.koc.lottery.entity.LotteryQueueConfirmResult
import com.draterio.app.koc.lottery.entity.LotteryQueueData
import com.draterio.app.koc.lottery.entity.LotteryQueueInfo
import com.draterio.app.koc.lottery.entity.LotteryQueueResult
import com.draterio.app.koc.lottery.entity.LotteryRecordResult
import com.draterio.app.koc.lottery.entity.LotterySurplusBean
import com.draterio.app.koc.lottery.entity.LotterySurplusResult
import com.draterio.app.koc.lottery.manager.LotteryQueueManager
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.util.SharedPreferenceUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONObject

/**
 * Each callback below assigns LiveData through .value, which LiveData only accepts on the main
 * thread, so these callbacks have to be delivered there.
 */
class LotteryDetailModel : BaseViewModel() {
    /**
     * Filled only by loadInfo. updateBoxData carries the same type but is a separate LiveData, so
     * observers can tell an initial load apart from a prev/next box switch.
     */
    var infoData = MutableLiveData<LotteryDetailDot>()
    var updateBoxData = MutableLiveData<LotteryDetailDot>()
    var previewData = MutableLiveData<LotteryPreviewResult>()
    /**
     * Holds only the most recent page returned by loadBoxRecordData; each success replaces the
     * value rather than appending to it.
     */
    var recordData = MutableLiveData<BoxLotteryRecordDto>()
    var surplusData = MutableLiveData<LotterySurplusBean>()
    var limitData = MutableLiveData<LotteryLimitInfoDto>()
    var queueData = MutableLiveData<LotteryQueueInfo>()
    var addressListResult = MutableLiveData<AddressListNewBean>()

    var myJoinQueueResult= MutableLiveData<LotteryQueueData>()
    /**
     * Unlike the other fields, this holds the whole confirm result, including its code, rather
     * than only its data part.
     */
    var myQueueConfirm= MutableLiveData<LotteryQueueConfirmResult>()

    /**
     * Page cursor for loadBoxRecordData, shared across calls. It holds the page last requested,
     * not the last page received, and steps back when a next-page load does not succeed.
     */
    var pageNum = 1

    /**
     * A blank or null argument leaves its key out of the body. For example, activityCode "" and
     * box_no "3" send {"box_no":"3"}.
     */
    fun loadInfo(activityCode: String?,box_no:String?) {
        val jsonObject = JSONObject()

        if(activityCode.isNullOrEmpty().not()){
            jsonObject.put("event_id", activityCode)
        }

        if(box_no.isNullOrEmpty().not()){
            jsonObject.put("box_no", box_no)
        }
        Log.e("devlog","loadInfo param=$jsonObject")
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ichiban.event.detail",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("devlog", "loadInfo=" + convertedResult);
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotteryDetailResult>() {}.type
                    ) as LotteryDetailResult
                    // A non-zero code is dropped without a log of its own, and infoData keeps
                    // whatever value it held before.
                    if (result.code == 0) {
                        infoData.value = result.data
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("devlog", "loadInfo onFailed=" + result)
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     * isNext chooses between the next and previous switch endpoints. box_no is an Int and is
     * always sent, even when it is 0, while event_id is sent only when it is non-blank.
     */
    fun updateBoxData(context:Context,isNext:Boolean,activityCode: String?,box_no: Int) {

        val jsonObject = JSONObject()
        if(activityCode.isNullOrEmpty().not()){
            jsonObject.put("event_id", activityCode)
        }

        jsonObject.put("box_no", box_no)

        val apiUrl = if(isNext) "xdl.app.ichiban.box.switch.next" else "xdl.app.ichiban.box.switch.prev"
        NetworkHelperUtil.queryKLCWApi(
            apiUrl,
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("devlog", "updateBoxData=" + convertedResult);
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotteryDetailResult>() {}.type
                    ) as LotteryDetailResult
                    // A successful switch lands in updateBoxData, not infoData, so observers of
                    // infoData are not notified by a switch.
                    if (result.code == 0) {
                        updateBoxData.value = result.data
                    }else{
                        // Only a server-side rejection shows the message to the user; a transport
                        // failure in onFailed is only logged.
                        BLToast.showToast(context,result.message)
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("devlog", "updateBoxData onFailed=" + result)
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     * Posts an empty JSON object, "{}", as the request body.
     */
    fun loadLimitInfo(activityCode: String?) {
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ichiban.my.status.limit",
            JSONObject().toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("devlog", "loadLimitInfo=" + convertedResult);
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotteryLimitInfoResult>() {}.type
                    ) as LotteryLimitInfoResult
                    if (result.code == 0) {
                        limitData.value = result.data
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("devlog", "loadLimitInfo onFailed=" + result)
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     * Both keys are put without a blank check. org.json drops a key whose value is null, so a null
     * argument is omitted, but an empty string is sent as "".
     */
    fun loadQueueInfo(activityCode: String?,box_no:String?) {
        val jsonObject = JSONObject()
        jsonObject.put("event_id", activityCode)
        jsonObject.put("box_no", box_no)
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ichiban.queue.summary",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                // Unlike the other success handlers, this one does not log the raw reply, so a
                // rejected code leaves no trace in the log.
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotteryDetailQueueResult>() {}.type
                    ) as LotteryDetailQueueResult
                    if (result.code == 0) {
                        queueData.value = result.data
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("devlog", "loadQueueInfo onFailed=" + result)
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     * The confirmation is keyed only by queue_series. A null value leaves the body as "{}".
     */
    fun loadQueueConfirm(queue_series: String?) {
        val jsonObject = JSONObject()
        jsonObject.put("queue_series", queue_series)
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ichiban.queue.confirm",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("devlog", "loadQueueConfirm=" + convertedResult);
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotteryQueueConfirmResult>() {}.type
                    ) as LotteryQueueConfirmResult
                    if (result.code == 0) {
                        myQueueConfirm.value = result
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("devlog", "loadQueueConfirm onFailed=" + result)
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     * Returns before any request when no member is logged in, leaving addressListResult at its
     * previous value.
     */
    fun loadAddressList() {
        if (MemberInfoUtil.isLogin().not()) {
            return
        }
        val jsonObject = JSONObject()
        jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
        jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
        // page_size is sent as the string "100" and no page number is sent, so at most one batch
        // is asked for in a single request.
        jsonObject.put("page_size", "100")
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.member.adr.list",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("devlog", "loadAddressList=" + convertedResult);
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<AddressListResult>() {}.type
                    ) as AddressListResult
                    if (result.code == 0) {
                        addressListResult.value = result.data
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("devlog", "loadAddressList onFailed=" + result)
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     * 获取盲盒剩余数量
     */
    fun loadSurplusData(activityCode: String?,box_no:String?) {
        // Uses the same omit-if-blank rule as loadInfo, and it posts even when both keys are
        // missing.
        val jsonObject = JSONObject()

        if(activityCode.isNullOrEmpty().not()){
            jsonObject.put("event_id", activityCode)
        }

        if(box_no.isNullOrEmpty().not()){
            jsonObject.put("box_no", box_no)
        }
        Log.e("devlog","loadSurplusData param=$jsonObject")
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ichiban.box.tags",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("devlog", "loadSurplusData=" + convertedResult);
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotterySurplusResult>() {}.type
                    ) as LotterySurplusResult
                    if (result.code == 0) {
                        surplusData.value = result.data

                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("devlog", " loadSurplusData onFailed=" + result)
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     *  分页加载盲盒的抽取记录，每页10条
     *
     */
    fun loadBoxRecordData(isRefresh:Boolean, activityCode: String?,box_no:String?) {
        val jsonObject = JSONObject()
        // Snapshot of the cursor before this call moves it. The callbacks compare against it to
        // decide whether a rollback is still valid.
        val prevPage = pageNum

        // box_no and the paging fields are added only when activityCode is non-blank. Otherwise
        // the body is "{}" and pageNum stays unchanged, so prevPage == pageNum and neither
        // rollback check below can fire.
        if(activityCode.isNullOrEmpty().not()){
            jsonObject.put("box_no", box_no)
            jsonObject.put("event_id", activityCode)

            // The cursor moves before the reply arrives. Next-page requests move it to the page
            // being asked for, and refresh requests move it back to 1.
            if(isRefresh)pageNum = 1
            else pageNum++

            jsonObject.put("page_size", 10)
            jsonObject.put("page_num", pageNum)

        }
        Log.e("devlog","loadBoxRecordData param=$jsonObject")
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ichiban.box.prices",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("devlog", "loadBoxRecordData=" + convertedResult);
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotteryRecordResult>() {}.type
                    ) as LotteryRecordResult
                    // Example of the rollback: with pageNum 3, a next-page call sets prevPage 3
                    // and pageNum 4, and a rejection restores 3. If a refresh or a further
                    // next-page call has moved pageNum in the meantime (to 1 or 5), pageNum !=
                    // prevPage + 1 and the newer value is kept. Refresh failures never roll back.
                    if (result.code == 0) {
                       recordData.value = result.data
                    } else if (!isRefresh && pageNum == prevPage + 1) {
                        pageNum = prevPage
                    }
                }

                override fun onFailed(result: CCResult) {
                    Log.e("devlog", " loadBoxRecordData onFailed=" + result)
                    // Transport failures use the same guarded rollback as a rejected code, so a
                    // retry asks for the same page again.
                    if (!isRefresh && pageNum == prevPage + 1) {
                        pageNum = prevPage
                    }
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     * 加入队列
     */
    fun joinQueue(context:Context,activityCode: String?,box_no:String?) {
        // When activityCode is blank the body is "{}". Otherwise box_no, event_id and the member
        // id as op_user are all sent.
        val jsonObject = JSONObject()

        if(activityCode.isNullOrEmpty().not()){
            jsonObject.put("box_no", box_no)
            jsonObject.put("event_id", activityCode)
            jsonObject.put("op_user", MemberInfoUtil.getMemberUsrNumId())
        }
        Log.e("devlog", "joinQueue=$jsonObject")
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ichiban.queue.join",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(
                    rawResult: CCResult,
                    convertedResult: String?
                ) {
                    Log.e("devlog", "joinQueue=" + convertedResult);
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotteryDetailResult>() {}.type
                    ) as LotteryDetailResult
                    // On success, polling starts through LotteryQueueManager with the given
                    // context, "0" is stored under lottery_event_id in the sp_lottery_name
                    // preferences, and a toast is shown. No LiveData field is updated.
                    if (result.code == 0) {
                        LotteryQueueManager.startPolling(context)
                        SharedPreferenceUtil.setStringDataIntoSP(context,
                            "sp_lottery_name","lottery_event_id","0")
                        BLToast.showToast(context,"排队成功")

                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     * activityCode is not sent; it only decides whether the member token and id go into the body.
     * A blank activityCode posts "{}".
     */
    fun getMineQueueInfo(activityCode: String?) {
        val jsonObject = JSONObject()

        if(activityCode.isNullOrEmpty().not()){
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
        }

        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ichiban.my.status.queue",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(
                    rawResult: CCResult,
                    convertedResult: String?
                ) {
                    Log.e("devlog", "getMineQueueInfo=" + convertedResult)
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotteryQueueResult>() {}.type
                    ) as LotteryQueueResult
                    // Any non-zero code leaves myJoinQueueResult unchanged, and onFailed below
                    // does nothing, so observers only ever see successful replies.
                    if (result.code == 0) {
                        myJoinQueueResult.value = result.data
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    /**
     * Builds the same body as joinQueue but posts it to the quit endpoint.
     */
    fun quitQueue(context:Context,activityCode: String?,box_no:String?) {
        val jsonObject = JSONObject()
        if(activityCode.isNullOrEmpty().not()){
            jsonObject.put("box_no", box_no)
            jsonObject.put("event_id", activityCode)
            jsonObject.put("op_user", MemberInfoUtil.getMemberUsrNumId())
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.ichiban.queue.quit",
            jsonObject.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(
                    rawResult: CCResult,
                    convertedResult: String?
                ) {
                    Log.e("devlog", "quitQueue=" + convertedResult);
                    val result = JsonConvertUtils.jsonToObject(
                        convertedResult,
                        object : TypeToken<LotteryDetailResult>() {}.type
                    ) as LotteryDetailResult
                    // The only effect of a successful quit is a toast. No LiveData changes here,
                    // so the queue state has to be fetched again, for example with loadQueueInfo
                    // or getMineQueueInfo, before the screen can show it.
                    if (result.code == 0) {
                        BLToast.showToast(context,"退出队列成功")

                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }
}
