/*
 * Backs a gift-card group-buying screen by sending JSON requests through
 * NetworkHelperUtil.queryKLCWApi and publishing each decoded reply to a LiveData field that the
 * screen observes. Most loaders build their request from activityCode and the member id and token
 * from MemberInfoUtil, so activityCode has to be set before they are called. Replies are decoded
 * into XEntity wrappers, and a value is posted only when code is 0; failures of these loaders post
 * nothing. A one-shot AMap location fix feeds queryNear, which fills storeData. joinGroup and
 * submitPrePayment both report through payResultData.
 */
package com.draterio.app.giftcard.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.giftcard.entity.GiftActivityInfo
import com.draterio.app.giftcard.entity.GiftBenifitData
import com.draterio.app.giftcard.entity.GiftDanMuData
import com.draterio.app.giftcard.entity.GroupInfo
import com.draterio.app.giftcard.entity.GroupItem
import com.draterio.app.giftcard.entity.PayResult
import com.draterio.app.giftcard.entity.ResData
import com.draterio.app.giftcard.entity.ResResult
import com.draterio.app.storeinfo.entity.ResponseData
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.thirdpay.constant.TpConstant
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.util.LocationUtils

import java.lang.reflect.Type

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

import org.json.JSONException
import org.json.JSONObject

@SuppressLint("CheckResult")
class GiftCardHomeViewModel : BaseViewModel() {
    /**
     * Read when each request is built, not stored per request, so changing it later does not
     * affect requests already sent.
     */
    var activityCode = ""
    /**
     * Filled by loadActivityInfo; values arrive through postValue, so callbacks may run on any
     * thread.
     */
    var giftBenifitData = MutableLiveData<GiftBenifitData>() //礼品卡权益
    var gifiCardInfo = MutableLiveData<GiftActivityInfo>()   //活动信息
    /**
     * Holds the detail_list entries of every advertisement group returned by loadAdData, flattened
     * into one list.
     */
    var adData = MutableLiveData<ArrayList<ResData>>()
    var danMuData = MutableLiveData<List<GiftDanMuData.RecordsDTO>>()
    /**
     * Receives a null value whenever location is unavailable, the fix fails or the store search
     * does not succeed, so observers must handle null as "no store data".
     */
    var storeData = MutableLiveData<ResponseData>()
    /**
     * Shared by joinGroup and submitPrePayment, so one observer sees the order confirmation result
     * and then the prepay result in the order they are posted.
     */
    var payResultData = MutableLiveData<PayResult>()
    var groupData = MutableLiveData<GroupInfo>()
    var groupDetailData = MutableLiveData<GroupItem>()


    /**
     * Swaps in a new LiveData object instead of clearing the value; anything observing the old
     * instance stops receiving results, so observers must subscribe again after this call.
     */
    fun reset() {
        payResultData = MutableLiveData<PayResult>()
    }

    /**
     * The member id and token are added only when logged in, so a guest request carries just the
     * activity code; a failure or a nonzero code leaves giftBenifitData untouched.
     */
    fun loadActivityInfo() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_code", activityCode)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.AppJoinInGroupService.queryBeforeGift",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onFailed(result: CCResult) {

                }

                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    // The TypeToken keeps the generic argument of XEntity at runtime so
                    // JsonConvertUtils can decode data into GiftBenifitData rather than a raw map.
                    val type: Type = object : TypeToken<XEntity<GiftBenifitData>>() {}.type
                    val body: XEntity<GiftBenifitData> = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<GiftBenifitData>
                    if (body.code == 0) {
                        body.data?.let {
                            giftBenifitData.postValue(it)
                        }
                    }
                }

                override fun onFinally(result: CCResult) {

                }
            })

    }


    /**
     * Builds the same request body as loadActivityInfo but calls a different service and publishes
     * the reply's data to gifiCardInfo.
     */
    fun loadActivityData() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("activity_code", activityCode)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.AppJoinInGroupService.getActivityDetails",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onFailed(result: CCResult) {

                }

                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    val type: Type = object : TypeToken<XEntity<GiftActivityInfo>>() {}.type
                    val body: XEntity<GiftActivityInfo> = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<GiftActivityInfo>
                    if (body.code == 0) {
                        body.data?.let {
                            gifiCardInfo.postValue(it)
                        }
                    }
                }

                override fun onFinally(result: CCResult) {

                }
            })

    }

    /**
     * Unlike the two loaders above, it always sends the member id and token, whether or not the
     * member is logged in; top caps the list size and defaults to 10.
     */
    fun loadActivityList(top: Int = 10) {
        val `object` = JSONObject()
        try {
            `object`.put("top", top)
            `object`.put("activity_code", activityCode)
            `object`.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            `object`.put("access_token", MemberInfoUtil.getMemberToken())

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Built once before the call and captured by the callback, so the decode in onSuccess uses
        // this type.
        val type: Type = object : TypeToken<XEntity<GroupInfo>>() {}.type
        NetworkHelperUtil.queryKLCWApi("xdl.app.activity.giftCardPintuan.recentJoinableList",
            `object`.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onFailed(result: CCResult) {

                }

                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    val body: XEntity<GroupInfo> = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<GroupInfo>
                    if (body.code == 0) {
                        body.data?.let {
                            groupData.postValue(it)
                        }
                    }
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }

    /**
     * Sends a fixed advertisement_user_code and does not depend on activityCode or the member.
     */
    fun loadAdData() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("advertisement_user_code", "800024")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onFailed(result: CCResult) {

                }

                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    val type: Type = object : TypeToken<XEntity<ArrayList<ResResult>>>() {}.type
                    val body: XEntity<ArrayList<ResResult>> = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<ArrayList<ResResult>>
                    if (body.code == 0) {
                        // An empty or null list posts nothing, so adData keeps its previous value.
                        if (body.data != null && body.data?.isNotEmpty() == true) {
                            val arrayList = ArrayList<ResData>()
                            body.data?.forEach {
                                // Flattens the groups: for example two results with 2 and 3 detail
                                // entries give one list of 5 ResData.
                                arrayList.addAll(it.detail_list)
                            }
                            adData.postValue(arrayList)
                        }
                    }
                }

                override fun onFinally(result: CCResult) {

                }
            })
    }

    /**
     * Sends activityCode under the key activity_id and always requests only the first page of 20
     * records.
     */
    fun loadDanMu() {
        val `object` = JSONObject()
        try {
            `object`.put("activity_id", activityCode)
            `object`.put("page_num", 1)
            `object`.put("page_size", 20)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val type: Type = object : TypeToken<XEntity<GiftDanMuData>>() {}.type
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.ComposeCardGroupService.queryReceiveBarrage",
            `object`.toString(),
            "post",
            object : NetworkCallback<String?>() {
                override fun onFailed(result: CCResult) {

                }

                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    val body: XEntity<GiftDanMuData> = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<GiftDanMuData>
                    if (body.code == 0) {
                        body.data?.let {
                            // Only the records list is published; paging fields of the reply are
                            // dropped.
                            danMuData.postValue(it.records)
                        }
                    }
                }

                override fun onFinally(result: CCResult) {

                }
            })

    }

    /**
     * Location state kept across calls; latitude and longitude are written by the listener as
     * strings and read by queryNear.
     */
    private var mLocationOption: AMapLocationClientOption? = null
    private var mLocationClient: AMapLocationClient? = null
    private var mLocationListener: AMapLocationListener? = null
    private var latitude: String? = null
    private var longitude: String? = null

    @SuppressLint("CheckResult")
    fun initLocation(context: Context) {
        // Without permission or an enabled location service no client is started and storeData
        // gets null right away, so the observer is never left waiting.
        if (LocationUtils.checkPositionPermission(context) && LocationUtils.isLocServiceEnable(context)) {
            try {
                mLocationListener = AMapLocationListener { aMapLocation ->
                    if (aMapLocation.errorCode == 0) {
                        latitude = aMapLocation.latitude.toString()
                        longitude = aMapLocation.longitude.toString()
                        // queryNear runs before the client is stopped and uses the coordinates
                        // just stored, e.g. latitude 31.2 becomes the string "31.2".
                        queryNear()
                        if (mLocationClient != null) {
                            mLocationClient?.stopLocation()
                        }
                    } else {
                        Log.e("TAG --定位失败", aMapLocation.errorInfo)
                        // Posting null lets the observer end its loading state on a failed fix.
                        storeData.postValue(null)
                    }
                }

                // Destroys any client left by an earlier call before creating a new one, so
                // repeated calls keep a single active client.
                mLocationClient?.onDestroy()
                mLocationClient = AMapLocationClient(context)
                //设置定位监听
                mLocationClient?.setLocationListener(mLocationListener)
                // One-shot mode with the cache disabled means each call asks for a fresh position
                // instead of reusing a cached one.
                mLocationOption = AMapLocationClientOption()
                //单次定位，不使用缓存
                mLocationOption?.setOnceLocation(true)
                mLocationOption?.isLocationCacheEnable = false
                //设置定位参数
                mLocationClient?.setLocationOption(mLocationOption)
                // 启动定位
                mLocationClient?.startLocation()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            storeData.postValue(null)
        }
    }

    /**
     * Releases the location client when the ViewModel is cleared and drops the reference so it
     * cannot be reused.
     */
    override fun onCleared() {
        mLocationClient?.onDestroy()
        mLocationClient = null
        super.onCleared()
    }


    /**
     * 根据经纬度查询附近门店信息
     */
    @SuppressLint("CheckResult")
    private fun queryNear() {
        // Uses Gson's JsonObject rather than org.json, so null coordinates are written as JSON
        // null; page_size is sent as the string "10" while page_num is the number 1.
        val `object` = JsonObject()
        try {
            `object`.addProperty("latitude", latitude)
            `object`.addProperty("longitude", longitude)
            `object`.addProperty("page_size", "10")
            `object`.addProperty("page_num", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.StoreService.searchStoreListByLatAndLon",
                `object`.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onFailed(result: CCResult) {
                        storeData.postValue(null)
                    }

                    override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                        val type: Type = object : TypeToken<XEntity<ResponseData>>() {}.type
                        val body: XEntity<ResponseData> = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<ResponseData>
                        // Each path of this callback posts exactly one value: the data on code 0
                        // with non-null data, otherwise null.
                        if (body.code == 0) {
                            if (body.data != null) {
                                storeData.postValue(body.data)
                            } else {
                                storeData.postValue(null)
                            }
                        } else {
                            storeData.postValue(null)
                        }
                    }

                    override fun onFinally(result: CCResult) {

                    }
                })
    }

    /**
     * Confirms a gift-card group order; groupCode joins an existing group when given, num is the
     * card quantity and subUnitNumId the store.
     */
    fun joinGroup(
            groupCode: String?,
            num: Int,
            subUnitNumId: String,
    ) {
        val jsonObject = JSONObject()
        try {
            // source is always 5 and is_subscribe always 0 for this request.
            jsonObject.put("source", 5)
            jsonObject.put("activity_code", activityCode)
            // group_code is left out entirely when it is null or empty.
            if (!TextUtils.isEmpty(groupCode)) {
                jsonObject.put("group_code", groupCode)
            }
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken()) //用户token 请先调用登录接口
            jsonObject.put("quantity", num) //购买礼品卡数量
            jsonObject.put("is_subscribe", 0)  //是否预约
            jsonObject.put("ec_shop_num_id", NetworkConfig.getShopId()) //ec_shop_num_id： 云店编号
            jsonObject.put("sub_unit_num_id", subUnitNumId) //门店编号
            jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.order.giftCardPintuanOrder.confirm",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String?>() {
                    override fun onSuccess(rawResult: CCResult, resp: String?) {
                        // Parses the raw reply directly instead of through XEntity, reading code,
                        // order_id, payable_amount and paid from the top level; a missing key
                        // throws JSONException inside this callback.
                        val json = JSONObject(resp)
                        if (json.getInt("code") == 0) {
                            val orderId = json.getString("order_id")
                            // The amount is read as a double and passed on as its string form,
                            // e.g. 99 in the reply becomes "99.0".
                            val result = json.getDouble("payable_amount")
                            val isPaid = json.getInt("paid")
                            //判断是否需要支付
                            if (isPaid == 0) {
                                payResultData.postValue(PayResult.needPay(orderId, result.toString()))
                            } else {
                                // Already paid: the reply goes on as a success with nothing to pay.
                                payResultData.postValue(PayResult.success(resp, null, orderId, "0"))
                            }
                        } else {
                            // A nonzero code is forwarded with the server's message so the screen
                            // can show it.
                            payResultData.postValue(PayResult.error(
                                json.getInt("code"), json.getString("message")))
                        }
                    }

                    override fun onFailed(result: CCResult) {
                        // Transport failure posts the no-argument error, which carries no server
                        // code or message.
                        payResultData.postValue(PayResult.error())
                    }

                    override fun onFinally(result: CCResult) {
                    }
                })
    }

    /**
     * 提交支付
     * @param orderNumId 预付订单编号
     * @param needPayAmount 需要支付的金额
     * @param payType 支付类型
     * @param platType 支付方式，为空时按支付类型取值
     */
    fun submitPrePayment(
            orderNumId: String?,
            needPayAmount: String?,
            payType: String?,
            platType: String?,

            ) {
        val jsonObject = JsonObject()
        // platType wins when given; otherwise it is derived from payType below.
        var type = platType
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("channel_num_id", "99")
            jsonObject.addProperty("out_trade_no", orderNumId)
            // For example platType null and payType equal to TpConstant.TP_WX_TYPE gives "40"; any
            // other payType gives "30".
            if (TextUtils.isEmpty(type)) {
                type = if (TextUtils.equals(TpConstant.TP_WX_TYPE, payType)) {
                    "40"
                } else {
                    "30"
                }
            }
            jsonObject.addProperty("plat_type", type)
            // needPayAmount is sent as given, usually the amount string produced by joinGroup.
            jsonObject.addProperty("total_fee", needPayAmount)
            jsonObject.addProperty("body", "提交预支付")
            jsonObject.addProperty("use_platform", "2")
            jsonObject.addProperty("source", "5")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.pay.prepay",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String?>() {
                    override fun onSuccess(rawResult: CCResult, resp: String?) {
                        try {
                            // The raw reply, pay type, order id and amount are handed to
                            // PayResult.success unparsed; if building that result throws, an error
                            // result is posted instead.
                            payResultData.postValue(PayResult.success(resp, payType, orderNumId, needPayAmount))
                        } catch (e: Exception) {
                            payResultData.postValue(PayResult.error())
                        }
                    }

                    override fun onFailed(result: CCResult) {
                        payResultData.postValue(PayResult.error())
                    }

                    override fun onFinally(result: CCResult) {
                    }
                })
    }

    /**
     * Uses the ViewModel's current activityCode; the overload below allows a different activity.
     */
    fun loadGroupInfo(groupCode: String?, orderId: String) {
        loadGroupInfo(groupCode,orderId,activityCode)
    }

    /**
     * Fetches one group's detail and posts it to groupDetailData on code 0; failures post nothing.
     */
    fun loadGroupInfo(groupCode: String?, orderId: String, mActivityCode:String?) {
        val `object` = JSONObject()
        try {
            `object`.put("activity_code", mActivityCode)
            // group_code and order_id are each added only when non-empty, so the lookup can be by
            // group, by order or by both.
            if (!TextUtils.isEmpty(groupCode)) {
                `object`.put("group_code", groupCode)
            }

            if (!TextUtils.isEmpty(orderId)) {
                `object`.put("order_id", orderId)
            }

            `object`.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            `object`.put("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val type: Type = object : TypeToken<XEntity<GroupItem>>() {}.type
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.AppJoinInGroupService.goToJoinGroup",
                `object`.toString(),
                "post",
                object : NetworkCallback<String>() {
                    override fun onFailed(result: CCResult) {

                    }

                    override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                        val ret: XEntity<GroupItem> = JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<GroupItem>
                        if (ret.code == 0) {
                            ret.data?.let {
                                groupDetailData.postValue(it)
                            }
                        }
                    }

                    override fun onFinally(result: CCResult) {

                    }
                })
    }
}
