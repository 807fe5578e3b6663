/*
 * Backs a card activity's detail and purchase screens: each public method builds a JSON body,
 * sends it as a POST to a named API through NetworkHelperUtil.queryKLCWApi, and in the success
 * callback parses the reply and posts the outcome to one LiveData field that observers watch.
 * Apart from those fields the methods share no state, and ids such as the order number come in as
 * arguments. postValue can be called from any thread and delivers on the main thread. Because
 * onFailed and onFinally are empty, a failed request posts nothing and observers keep their
 * previous value.
 */
package com.draterio.app.group.viewmodel

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.thirdpay.bean.TPayAliResult
import com.draterio.app.lib.thirdpay.constant.TpConstant
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.refillcard.data.ActivityCardDetailBean
import com.draterio.app.refillcard.data.ActivityCardItemBean
import com.draterio.app.refillcard.data.CheckPayResultBean
import com.draterio.app.refillcard.data.PayCardSuccessResult
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class CardDetailViewModel: BaseViewModel() {

    var activityCode = ""//卡密活动code
    /**
     * Filled only by getActivityDetail, and only when the reply's code is 0 and its data is
     * non-null.
     */
    var mData = MutableLiveData<ActivityCardDetailBean>()
    //确认下单
    var mPaySuccess = MutableLiveData<PayCardSuccessResult>()
    //预付款
    var mPrePayData = MutableLiveData<String>()
    /**
     * Holds the tn read from pre_pay_no when the pay type is TpConstant.TP_UNION_TYPE; an empty tn
     * is never posted.
     */
    var mUnionTnData = MutableLiveData<String>()
    //支付结果
    var mPayResultCheck = MutableLiveData<CheckPayResultBean>()

    /**
     * 获取活动详情
     */
    fun getActivityDetail(activityId : String?) {
        val params = JSONObject()
        try {
            // With org.json, putting a null value removes the key, so a null activityId sends a
            // body without activity_id.
            params.put("activity_id", activityId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.activity.giftCard.homeDetail",
            params.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("licc", "getActivityDetail=$convertedResult")
                    // The reply is wrapped in XEntity, whose code is checked before the inner bean
                    // is used.
                    val xData =
                        JsonConvertUtils.jsonToObject(
                            convertedResult,
                            object : TypeToken<XEntity<ActivityCardDetailBean?>?>() {}.type
                        ) as XEntity<ActivityCardDetailBean>
                    if (xData.code == 0) {
                        if (xData.data != null) {
                            mData.postValue(xData.data)
                        }
                    }
                }

                override fun onFailed(result: CCResult) {}

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * Sends the confirm request built from the chosen item's activity id and rule number, the
     * member's id and token, the sub unit id and the cover id; mSubUnitName is not put into the
     * body.
     */
    fun goBuyCard(
        itemBean: ActivityCardItemBean?,
        cover_id: String?,
        mSubUnitName: String?,
        mSubUnitNumId: String?
    ) {
        val params = JSONObject()
        try {
            params.put("source", "5")
            // A null itemBean gives null values here, so activity_id and anonymous_card_rule_no
            // are left out of the body.
            params.put("activity_id", itemBean?.activity_id)
            params.put("anonymous_card_rule_no", itemBean?.anonymous_card_rule_no)
            params.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            params.put("access_token", MemberInfoUtil.getMemberToken())
            params.put("sub_unit_num_id", mSubUnitNumId)
            params.put("cover_id", cover_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.activity.giftCard.confirm",
            params.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("licc", "goBuyCard=$convertedResult")
                    // This reply is parsed straight into PayCardSuccessResult, not into an XEntity
                    // wrapper, and is posted with no code check, so observers must judge success
                    // from the bean itself.
                    val result =
                        JsonConvertUtils.jsonToObject(
                            convertedResult,
                            object : TypeToken<PayCardSuccessResult?>() {}.type
                        ) as PayCardSuccessResult
                    mPaySuccess.postValue(result)
                }

                override fun onFailed(result: CCResult) {}

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 预付款
     */
    fun submitPrePayment(orderNumId: String?, needPayAmount: String?, payType: String?, platType20: String?) {
        // Gson's JsonObject stores a null argument as JSON null instead of dropping the key,
        // unlike the org.json bodies in the other methods.
        val params = JsonObject()
        var platType = platType20
        try {
            params.addProperty("access_token", MemberInfoUtil.getMemberToken())
            params.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            params.addProperty("channel_num_id", "99")
            params.addProperty("out_trade_no", orderNumId)
            // An empty platType20 is replaced by a value chosen from payType. For example, null
            // with TP_WX_TYPE gives "40", and null with any other type gives "30". A non-empty
            // value such as "20" is sent unchanged.
            platType = if (TextUtils.isEmpty(platType)) {
                if (TextUtils.equals(TpConstant.TP_WX_TYPE, payType)) "40" else "30"
            } else {
                platType20
            }
            params.addProperty("plat_type", platType)
            params.addProperty("total_fee", needPayAmount)
            params.addProperty("body", "提交预支付")
            params.addProperty("use_platform", "2")//终端类型
            params.addProperty("source", "5")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.pay.prepay",
            params.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    val result =
                        Gson().fromJson<TPayAliResult>(convertedResult, TPayAliResult::class.java)
                    // A non-zero top-level code ends the callback with nothing posted to either
                    // LiveData.
                    if (result.code != 0) {
                        return
                    }
                    // A union payment only needs the tn inside pre_pay_no, so this branch returns
                    // early and pay_response is never read.
                    if (TextUtils.equals(TpConstant.TP_UNION_TYPE, payType)) {
                        val unionTn = parseUnionTn(result.pre_pay_no)
                        if (!TextUtils.isEmpty(unionTn)) {
                            mUnionTnData.postValue(unionTn)
                        }
                        return
                    }
                    // Any other pay type posts pay_response.object re-serialized to a JSON string,
                    // and only when the nested code is 0 and the object is present.
                    if (result.pay_response != null
                        && result.pay_response.code == 0
                        && result.pay_response.`object` != null
                    ) {
                        val json = result.pay_response.`object`
                        mPrePayData.postValue(Gson().toJson(json))
                    }
                }

                override fun onFailed(result: CCResult) {}

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 解析银联tn
     */
    private fun parseUnionTn(prePayNo: String?): String {
        var unionTn = ""
        if (TextUtils.isEmpty(prePayNo)) {
            return unionTn
        }
        try {
            val jsonRar = prePayNo
            val jsonObject = JSONObject(jsonRar)
            unionTn = jsonObject.optString("tn", "")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return unionTn
    }

    /**
     * 获取支付结果
     */
    fun checkPayResult(order_id: String?) {
        val params = JSONObject()
        try {
            params.put("order_id", order_id)
            params.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            params.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.pay.checkStatus",
            params.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    Log.e("licc", "getOrderDetail=$convertedResult")
                    // The cast is nullable, so a reply that parses to null falls into the else
                    // branch instead of failing here.
                    val xData =
                        JsonConvertUtils.jsonToObject(
                            convertedResult,
                            object : TypeToken<CheckPayResultBean?>() {}.type
                        ) as CheckPayResultBean?
                    if (xData!=null&&xData.code == 0) {
                        mPayResultCheck.postValue(xData)
                    } else {
                        // A null reply or a non-zero code becomes a placeholder bean with code -1
                        // and paid 0. Observers therefore get an answer for every reply that
                        // reaches onSuccess, while transport failures still post nothing.
                        val checkPayResultBean = CheckPayResultBean()
                        checkPayResultBean.code = -1
                        checkPayResultBean.paid = 0
                        mPayResultCheck.postValue(checkPayResultBean)
                    }
                }

                override fun onFailed(result: CCResult) {}

                override fun onFinally(result: CCResult) {}
            })
    }
}
