/*
 * Base presenter for message screens. It fetches the logged-in member's token and user code,
 * builds a JSON body from them, and posts it through NetworkHelperUtil.queryKLCWApi. The two
 * delete methods parse the reply as XEntity<Int> and report the outcome to mMessageBaseView, and
 * every reply path leads to exactly one view call. Marking messages as read sends a request but
 * never tells the view how it went. The two goto methods need no network call: each starts a CC
 * component action asynchronously with the given Context.
 */
package com.draterio.app.message.message.constract

import android.content.Context

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.message.constant.MsgConstant
import com.draterio.app.message.message.constract.view.MessageBaseView
import com.draterio.app.message.message.entity.XEntity

// 基于MVP 的Presenter
abstract class MessageBasePresenter(var mMessageBaseView: MessageBaseView) {

    /**
     * 标记消息全部已读
     * @param type:消息类型
     */
    fun updateLookStatusByTypeAndAcceptCode(type: String) {
        // When no member is logged in, the method returns without sending anything and without
        // telling the view.
        if (!MemberInfoUtil.isLogin()) {
            return
        }

        val jsonElement = JsonObject()

        // An exception while filling the fields is only printed; the request below is still sent,
        // carrying whichever fields were added before the failure.
        try {
            jsonElement.addProperty("notification_type", type)
            jsonElement.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonElement.addProperty("accept_user_code", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.updateLookStatusByTypeAndAcceptCode",
                jsonElement.toString(), "post", object : NetworkCallback<String>() {
            // All three callbacks are empty, so the view cannot learn whether marking as read
            // succeeded or failed.
            override fun onSuccess(rawResult: CCResult, data: String) {
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /***
     * 根据消息类型删除消息
     * @param type:消息类型
     */
    fun deleteNotificationByAcceptCode(type: String) {
        val jsonElement = JsonObject()

        try {
            jsonElement.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonElement.addProperty("accept_user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonElement.addProperty("notification_type", type)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.deleteNotificationByAcceptCode",
                jsonElement.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, data: String) {
                // The anonymous TypeToken subclass keeps the generic argument Int at runtime,
                // which lets the parser build XEntity<Int>; only its code field is read here.
                val xEntrytype = object : TypeToken<XEntity<Int>>() {}.type
                val result: XEntity<Int> = JsonConvertUtils.jsonToObject(data,xEntrytype)
                // Code 0 reports true; any other code, such as 1 or -1, reports false.
                if (result.code == 0)
                    mMessageBaseView.deleteMessageState(true)
                else {
                    mMessageBaseView.deleteMessageState(false)
                }
            }

            // A network failure also reports false, so the view hears back for every request.
            override fun onFailed(result: CCResult) {
                mMessageBaseView.deleteMessageState(false)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 根据消息ID删除消息
     * @param id:消息Id
     *
     */
    fun deleteNotificationById(id: String,position : Int) {
        // The position is never sent to the server. The callbacks capture it and hand it back, so
        // the view can update the row that asked for the delete.
        val jsonElement = JsonObject()

        try {
            jsonElement.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonElement.addProperty("notification_code", id)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.deleteNotificationById",
                jsonElement.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, data: String) {
                val xEntrytype = object : TypeToken<XEntity<Int>>() {}.type
                val result: XEntity<Int> = JsonConvertUtils.jsonToObject(data,xEntrytype)
                // The rule is the same as for deletion by type: code 0 means true and any other
                // code means false, each paired with the same position.
                if (result.code == 0)
                    mMessageBaseView.deleteMessageByIdState(true,position)
                else {
                    mMessageBaseView.deleteMessageByIdState(false,position)
                }
            }

            // As with deletion by type, a failed request also reports false, so the view hears back
            // for every request.
            override fun onFailed(result: CCResult) {
                mMessageBaseView.deleteMessageByIdState(false,position)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 进入单视频播放页面
     *
     */
    fun gotoFullScreen(context:Context, contentCode: String, enterTypeAction : Int) {
        // The "showComponent" component is asked to run "gotoSingleVideoActivity", with the
        // content code and entry type passed under MsgConstant keys. callAsync returns at once,
        // and no result callback is registered.
        CC.obtainBuilder("showComponent")
                .setActionName("gotoSingleVideoActivity")
                .setContext(context)
                .addParam(MsgConstant.ENTER_WITH_CONTENT_CODE,contentCode)
                .addParam(MsgConstant.ENTER_TYPE_ACTION,enterTypeAction)
                .build().callAsync()
    }

    /**
     * 艾特用户跳转个人信息页
     *
     */
    fun gotoAtNameUserCenter(context:Context,userCode : String) {
        // An empty user code returns early, so no profile page is opened without a user id.
        if (userCode.isEmpty()) {
            return
        }

        // The user code is wrapped in a JSON object and passed as a string under "param", so a
        // code of 123 is sent as {"userId":"123"}.
        val jsonElement = JsonObject()
        jsonElement.addProperty("userId", userCode)

        CC.obtainBuilder("mineComponent").setContext(context)
                .setActionName("getPersonalInfo")
                .addParam("param", jsonElement.toString())
                .build().callAsync()
    }
}
