/*
 * Drives a group-coupon activity screen by querying the activity detail, joining the group and
 * listing advertisements through NetworkHelperUtil.queryKLCWApi. Each method builds a JSON body
 * and sends it by post. Its success callback then parses the reply, with a TypeToken subclass
 * supplying the full generic type. Results reach the UI only through the groupBuyData and adData
 * LiveData fields, and failures leave both fields untouched. activityCode must be set before
 * loadActivityInfo or create, since both send it as activity_code. A successful create calls
 * loadActivityInfo again to refresh groupBuyData.
 */
package com.draterio.app.group.viewmodel

import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.baseresource.XEntity
import com.draterio.app.giftcard.entity.ResData
import com.draterio.app.giftcard.entity.ResResult
import com.draterio.app.group.data.CouponData
import com.draterio.app.group.data.GroupBuyData
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.util.ContextUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.json.JSONException
import org.json.JSONObject

class GroupHomeViewModel : BaseViewModel() {
    /**
     * Sent as activity_code by loadActivityInfo and create, and stays empty until the caller
     * assigns it.
     */
    var activityCode = ""
    /**
     * Holds the first row of the detail reply, with its coupons list built from every row of that
     * same reply.
     */
    var groupBuyData: MutableLiveData<GroupBuyData> = MutableLiveData()
    var adData: MutableLiveData<ArrayList<ResData>> = MutableLiveData()

    fun loadActivityInfo() {
        val json = JSONObject()
        try {
            json.put("activity_code", activityCode)
            // Token and user code are added only for a logged-in member, so a guest query carries
            // just activity_code and is_old.
            if (MemberInfoUtil.isLogin()) {
                json.put("access_token", MemberInfoUtil.getMemberToken())
                json.put("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            json.put("is_old", false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.XdlGroupPartitionCouponService.queryGroupCouponDetail",
            json.toString(), "post",
            object : NetworkCallback<String>(){
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    val entity = JsonConvertUtils.jsonToObject(convertedResult,GroupHomeActivityTurnsType().type)
                            as XEntity<ArrayList<GroupBuyData>>
                    // The non-empty check guarantees that index 0 exists. A non-zero code or a
                    // null or empty list leaves groupBuyData unchanged.
                    if (entity.code == 0 && entity.data != null && entity.data!!.isNotEmpty()) {
                        val data = entity.data!![0]
                        val list = ArrayList<CouponData>()
                        // The loop variable shadows the outer data, so each row, including the
                        // first, yields one CouponData. A reply of three rows attaches three
                        // coupons to row 0.
                        for (data in entity.data!!) {
                            val coupon = CouponData()
                            coupon.setCoupon_amount(data.getCoupon_amount())
                            coupon.setCoupon_name(data.getCoupon_name())
                            coupon.setCoupon_type(data.getCoupon_type())
                            coupon.setCoupon_use_condition(data.getCoupon_use_condition())
                            list.add(coupon)
                        }
                        data.coupons = list
                        groupBuyData.setValue(data)
                    }
                }

                // Failures are ignored, so observers keep whatever groupBuyData last held.
                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }

            })
    }

    fun create() {
        var json = JSONObject()
        try {
            json.put("activity_code", activityCode)
            // Unlike loadActivityInfo, user_code is sent whether or not the member is logged in,
            // and only access_token depends on login.
            json.put("user_code", MemberInfoUtil.getMemberUsrNumId())
            json.put("is_new_user", false)
            json.put("is_old", false)
            if (MemberInfoUtil.isLogin()) {
                json.put("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("cn.exdl.activity.service.XdlGroupPartitionCouponService.joinGroupCoupon",
            json.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    try {
                        val jo = JSONObject(convertedResult)
                        // A zero code reloads the activity so groupBuyData reflects the join. The
                        // server message is toasted whatever the code.
                        if (jo.getInt("code") == 0) {
                            loadActivityInfo()
                        }
                        BLToast.showToast(ContextUtil.context, jo.getString("message"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }

    fun loadAdData() {
        val json = JSONObject()
        try {
            // The only request field is this fixed code, and MineCardListViewModel sends a
            // different one to the same service.
            json.put("advertisement_user_code", "800025")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement"
            , json.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    val entity = JsonConvertUtils.jsonToObject(convertedResult, GroupHomeAdTurnsType().type)
                            as XEntity<ArrayList<ResResult>>

                    // A non-zero code or a null or empty data list posts nothing, so adData keeps
                    // its previous value.
                    if (entity.code == 0) {
                        if (entity.data != null && entity.data!!.size > 0) {
                            val list = ArrayList<ResData>()
                            // Each ResResult contributes its whole detail_list. Results holding 3
                            // and 2 entries post one flat list of 5 ResData.
                            for (bean in entity.data!!) {
                                list.addAll(bean.detail_list)
                            }
                            // postValue may be called from any thread and delivers the value on
                            // the main thread.
                            adData.postValue(list)
                        }
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }
}
