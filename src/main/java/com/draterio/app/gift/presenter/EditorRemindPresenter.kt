/*
 * Builds JSON request bodies for three actions: fetching the list of reminder reasons, creating a
 * reminder and updating one. Each request is posted through NetworkHelper.queryKLCWApi, and the
 * result is reported to the attached EditorRemindView. Each response string is parsed by
 * JsonConvertUtils into an XEntity wrapper, and the view is called only when that entity is
 * non-null and its code is 0. The failure and finally callbacks are empty, so the view hears
 * nothing on an error. The presenter keeps no state between calls, so the three methods can be
 * called in any order.
 */
package com.draterio.app.gift.presenter

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.gift.entity.SendReasionEntity
import com.draterio.app.gift.entity.XEntity
import com.draterio.app.gift.view.EditorRemindView
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkHelper
import com.draterio.app.lib.widget.bean.MemberInfoUtil

/**
 * 编写提醒
 */
class EditorRemindPresenter : MvpBasePresenter<EditorRemindView>() {

    /**
     * 获取提醒原因列表
     */
    fun getRemindReasonList() {
        val param = JsonObject()
        // The catch only logs, so if building a field throws, the request is still sent with
        // whatever fields were added before the exception.
        try {
            param.addProperty("sys_id", "1000")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The first argument names the remote service method, and the body is the JSON object
        // serialised to a string.
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppSysValueService.listSysValue", param.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    // The anonymous TypeToken keeps the nested generic type at runtime, so Gson
                    // can build an ArrayList of SendReasionEntity inside the wrapper instead of
                    // untyped maps.
                    val getEntity: XEntity<ArrayList<SendReasionEntity>>? = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<ArrayList<SendReasionEntity>?>?>() {}.type)
                    if (null != getEntity) {
                        if (getEntity.code == 0) {
                            // A null or empty list does not reach the view, so whatever list the
                            // view already shows stays unchanged.
                            if (!getEntity.data.isNullOrEmpty()) {
                                view?.returnWhyList(getEntity.data!!)
                            }
                        }
                    }
                }

                // A failed request is silently dropped, and the view gets no callback.
                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 新增提醒
     */
    fun addNewRemind(
        friend_code: String,
        remind_reason_code: String,
        gift_solar_date: String,
        gift_lunar_date: String,
        remind_days: String,
        is_show_lunar: String,
        remind_remark: String
    ) {
        // Every field is added as a JSON string, including remind_days and is_show_lunar, so the
        // server receives, for example, "3" rather than 3.
        val param = JsonObject()
        try {
            param.addProperty("friend_code", friend_code)
            // The token is read when the request is built, so it reflects the member who is signed
            // in at call time.
            param.addProperty("access_token", MemberInfoUtil.getMemberToken())
            param.addProperty("remind_reason_code", remind_reason_code)
            param.addProperty("gift_solar_date", gift_solar_date)
            param.addProperty("gift_lunar_date", gift_lunar_date)
            param.addProperty("remind_days", remind_days)
            param.addProperty("is_show_lunar", is_show_lunar)
            param.addProperty("remind_remark", remind_remark)
            // The user_code key is omitted entirely when the member id is empty, rather than being
            // sent as an empty string.
            if (MemberInfoUtil.getMemberUsrNumId().isNotEmpty()) {
                param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppRemindGiftService.insertRemindGift", param.toString(), "post", object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    // On code 0 the returned data string is handed to the view; a null one throws.
                    val getEntity = JsonConvertUtils.jsonToObject<XEntity<String>?>(str, object : TypeToken<XEntity<String?>?>() {}.type)
                    if (null != getEntity) {
                        if (getEntity.code == 0) {
                            view?.returnSuccess(getEntity.data!!)
                        }
                    }
                }

                // Creation failures are ignored, so the view is not told that nothing was saved.
                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 更新提醒
     */
    fun updateRemind(
        friend_code: String, remind_reason_code: String, gift_solar_date: String, gift_lunar_date: String, remind_days: String, is_show_lunar: String, remind_remark: String,
        giftCode: String, calendarId: String, isAddReturn: Boolean
    ) {
        val param = JsonObject()
        try {
            // Apart from remind_gift_code, which names the reminder to change, and the optional
            // device_calendar_code, the fields match those sent by addNewRemind.
            param.addProperty("remind_gift_code", giftCode)
            param.addProperty("friend_code", friend_code)
            param.addProperty("access_token", MemberInfoUtil.getMemberToken())
            param.addProperty("remind_reason_code", remind_reason_code)
            param.addProperty("gift_solar_date", gift_solar_date)
            param.addProperty("gift_lunar_date", gift_lunar_date)
            param.addProperty("remind_days", remind_days)
            param.addProperty("is_show_lunar", is_show_lunar)
            // An empty calendarId leaves the key out of the body. For example, "" sends no
            // device_calendar_code, while "42" sends device_calendar_code "42".
            if (!calendarId.isNullOrEmpty()) {
                param.addProperty("device_calendar_code", calendarId)
            }
            param.addProperty("remind_remark", remind_remark)
            if (MemberInfoUtil.getMemberUsrNumId().isNotEmpty()) {
                param.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelper.queryKLCWApi("com.xdl.cn.appservice.AppRemindGiftService.updateRemindGift", param.toString(), "post", object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    // The data field of the response is parsed but never read here; only the code
                    // decides the outcome.
                    val getEntity = JsonConvertUtils.jsonToObject<XEntity<String>?>(str, object : TypeToken<XEntity<String?>?>() {}.type)
                    if (null != getEntity) {
                        if (getEntity.code == 0) {
                            // isAddReturn does not change the request. It only chooses which view
                            // callback reports the successful update.
                            if (isAddReturn) {
                                view?.returnAddUpdateSuccess()
                            } else {
                                view?.returnUpdateSuccess()
                            }
                        }
                    }
                }

                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }
}
