/*
 * Presenter for the fans notification list and for following or unfollowing a fan. getFansList
 * keeps a page counter between calls. It moves the counter before each request and hands the
 * parsed page, or null, to MessageFansView together with the isRefresh flag. actionUserConcern
 * checks login and the target's user code, then posts to an add or cancel endpoint chosen by
 * isCancel. It reports back with the same item and position, plus a message that is null only on
 * success.
 */
package com.draterio.app.message.message.constract

import android.content.Context

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.message.constant.MsgConstant
import com.draterio.app.message.message.constract.view.MessageFansView
import com.draterio.app.message.message.entity.MessageFansData
import com.draterio.app.message.message.entity.MessageFansItemEntity
import com.draterio.app.message.message.entity.XEntity
import com.draterio.app.message.utils.MsgJumpUtil

/**
 * 描述：我的粉丝
 */
class MessageFansPresenter(mMessageFansView: MessageFansView) {
    /**
     * A public var, so the view can be replaced after construction; callbacks read it when they
     * run, not when the request is sent.
     */
    var mMessageFansView = mMessageFansView
    /**
     * Holds the page last requested and is shared by every getFansList call. Two overlapping
     * load-more calls each increment it before either one answers.
     */
    private var pageNum = 1

    fun getFansList(context: Context,isRefresh: Boolean) {

        // A refresh resets to page 1, and any other call moves on one page. A load-more that
        // fails on the network steps the counter back, so the next load-more asks for that page again.
        if (isRefresh) {
            pageNum = 1
        } else {
            pageNum++
        }

        val jsonElement = JsonObject()
        try {
            // The page number is sent as a string. For example, a refresh followed by two
            // load-mores sends "1", then "2", then "3".
            jsonElement.addProperty("page_size", MsgConstant.KRY_PAGE_SIZE)
            jsonElement.addProperty("page_num", pageNum.toString())
            jsonElement.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonElement.addProperty("accept_user_code", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.findFanNotificationRecordByAcceptCode", jsonElement.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, data: String) {

                val xEntrytype = object : TypeToken<XEntity<MessageFansData>>() {}.type
                val result: XEntity<MessageFansData> = JsonConvertUtils.jsonToObject(data, xEntrytype)

                // A non-zero code passes a null list with the original isRefresh flag, so the view
                // still knows which kind of load came back empty.
                if (result.code == 0)
                    mMessageFansView.returnMessageList(result.data,isRefresh)
                else {
                    mMessageFansView.returnMessageList(null,isRefresh)
                }
            }

            override fun onFailed(result: CCResult) {
                if (!isRefresh) pageNum--
                mMessageFansView.onFailed(result)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    fun actionUserConcern(context: Context, item: MessageFansItemEntity, position: Int, isCancel: Boolean) {
        // A guest is sent to the login screen, and neither a request nor a view callback follows.
        if (!MemberInfoUtil.isLogin()) {
            MsgJumpUtil.goLogin(context)
            return
        }

        // A null or empty target code returns with no callback to the view. If yk_user_info is
        // null, the !! throws before this check completes.
        if (item.yk_user_info!!.user_code.isNullOrEmpty())
            return

        val jsonElement = JsonObject()

        try {
            // user_code is the logged-in member, and concerned_users_code is the fan being
            // followed or unfollowed.
            jsonElement.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonElement.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonElement.addProperty("concerned_users_code", item.yk_user_info!!.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // isCancel true selects the cancel endpoint; false selects the add endpoint.
        NetworkHelperUtil.queryKLCWApi(if (isCancel) {
            "xdl.app.usrConcern.cancel"
        } else {
            "xdl.app.usrConcern.add"
        }, jsonElement.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, data: String) {
                val xEntrytype = object : TypeToken<XEntity<Int>>() {}.type
                val result: XEntity<Int> = JsonConvertUtils.jsonToObject(data, xEntrytype)

                // A null third argument signals success. A non-zero code passes the server's
                // full_message instead.
                if (result.code == 0)
                    mMessageFansView.returnUserConcernState(item,position,null)
                else {
                    mMessageFansView.returnUserConcernState(item,position,result.full_message)
                }
            }

            override fun onFailed(result: CCResult) {
                // On a network failure, errorMessage is passed, or an empty string when it is
                // null, so this path never hands the view a null message.
                mMessageFansView.returnUserConcernState(item,position,result.errorMessage ?: "")
            }

            override fun onFinally(result: CCResult) {

            }

        })

    }

}
