/*
 * Presenter that pages through like notifications. It uses the same page-counter scheme as the
 * fans list, but checks login first and asks for a fixed page size of "20". The reply is parsed as
 * XEntity<MessageLikedData>. Code -20999 leads to the login screen with no view callback; any
 * other code leads to returnMessageList with data or null. A network failure on a load-more steps
 * the counter back and forwards the CCResult to the view.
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
import com.draterio.app.message.message.constract.view.MessageLikedView
import com.draterio.app.message.message.entity.MessageLikedData
import com.draterio.app.message.message.entity.XEntity
import com.draterio.app.message.utils.MsgJumpUtil

/**
 * 描述：点赞Presenter
 */
class MessageLikedPresenter(mLIkedView: MessageLikedView) {
    var mMessageLikedView = mLIkedView
    private var pageNum = 1

    fun getLikedList(context: Context,isRefresh: Boolean) {
        // Because this check comes before the paging step, a guest's call leaves pageNum
        // unchanged.
        if (!MemberInfoUtil.isLogin()) {
            MsgJumpUtil.goLogin(context)
            return
        }

        // A refresh resets to page 1, and a load-more advances one page; a refresh followed by two
        // load-mores requests page 3.
        if (isRefresh) {
            pageNum = 1
        } else {
            pageNum++
        }

        val jsonElement = JsonObject()
        try {
            jsonElement.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonElement.addProperty("accept_user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonElement.addProperty("page_size", "20")
            jsonElement.addProperty("page_num",pageNum.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.findLikeNotificationRecordByAcceptCode", jsonElement.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, data: String) {
                val xEntrytype = object : TypeToken<XEntity<MessageLikedData>>() {}.type
                val result: XEntity<MessageLikedData> = JsonConvertUtils.jsonToObject(data, xEntrytype)

                // 登录失效，重新登录
                if (result.code == -20999) {
                    // This returns before any view callback, so the view gets no list for this
                    // load, and pageNum stays at the page that was just requested.
                    MsgJumpUtil.goLogin(context)
                    return
                }

                // Code 0 passes the parsed data; any other code passes null with the same
                // isRefresh flag.
                if (result.code == 0)
                    mMessageLikedView.returnMessageList(result.data,isRefresh)
                else {
                    mMessageLikedView.returnMessageList(null,isRefresh)
                }
            }

            override fun onFailed(result: CCResult) {
                // Only a failed load-more is rolled back; a failed refresh keeps page 1.
                if (!isRefresh) pageNum--
                mMessageLikedView.onFailed(result)
            }

            override fun onFinally(result: CCResult) {

            }
        })

    }

}
