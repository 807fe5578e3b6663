/*
 * Sends the paged notice-list request for the logged-in user and posts each result into
 * noticeData, which NoticeViewModel hands to its observers. pageNum is the state shared between
 * calls: a refresh resets it to 1, a load-more raises it by one, and a failed load-more rolls it
 * back. A caller who is not logged in is sent to the login screen and nothing is posted. Results
 * go out with postValue, so the network callbacks may run on any thread.
 */
package com.draterio.app.message.message.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.message.message.entity.MsgNoticeData
import com.draterio.app.message.message.entity.XEntity
import com.draterio.app.message.utils.MsgJumpUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 业务消息仓库
 */
class NoticeRepository {

    var isRefreshing: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Example: a refresh gives 1 and two load-mores give 3; if a third load-more fails it goes to
     * 4 and back to 3, so the next load-more asks for 4 again.
     */
    var pageNum = 1

    var noticeData: MutableLiveData<MsgNoticeData> = MutableLiveData()

    fun loadNotice(context: Context, isRefresh: Boolean, isFirst: Boolean, notificationType: String?) {
        if(!MemberInfoUtil.isLogin()){
            MsgJumpUtil.goLogin(context)
            return
        }

        pageNum = if(isRefresh) {
            1
        } else {
            pageNum + 1
        }

        val jsonObject = JSONObject()
        // A JSONException here is only logged, and the request still goes out with the fields put
        // before it.
        try {
            jsonObject.put("accept_user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.put("page_size", "20")
            jsonObject.put("page_num", pageNum)
            if (!TextUtils.isEmpty(notificationType)) {
                jsonObject.put("notification_type", notificationType)
            }
            jsonObject.put("is_read", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.AppNotificationService.listSystemNoticeByUser", jsonObject.toString(),
            "post", object : NetworkCallback<String>() {
                // Only a load-more rolls pageNum back; a failed refresh keeps it at 1.
                override fun onFailed(result: CCResult) {
                    isRefreshing.postValue(true)
                    if (!isRefresh) {
                        pageNum--
                    }
                    noticeData.postValue(null)
                }

                override fun onFinally(result: CCResult) {
                    isRefreshing.postValue(true)
                }

                override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                    isRefreshing.postValue(true)
                    // A null converted result posts nothing, so observers are not called.
                    convertedResult?.let {
                        val type = object : TypeToken<XEntity<MsgNoticeData>>() {}.type
                        val xEntity: XEntity<MsgNoticeData> =  JsonConvertUtils.jsonToObject(it, type)
                        // Code -20999 sends the user to the login screen without posting data; any
                        // other non-zero code posts null, on which the observer stops its spinner
                        // and ends a pending load-more.
                        if (xEntity.code == -20999) {
                            MsgJumpUtil.goLogin(context)
                        } else if (xEntity.code == 0) {
                            noticeData.postValue(xEntity.data)
                        } else {
                            noticeData.postValue(null)
                        }
                    }
                }
            })
    }


}
