/*
 * Holds one NoticeRepository, created in init, so the page counter and LiveData last as long as
 * this ViewModel does, and forwards notice loads to it. getNoticeData and refreshState return the
 * repository's own LiveData objects, so values it posts reach observers here directly.
 * updateLookState separately sends a request marking one notification type as looked at and
 * ignores the outcome.
 */
package com.draterio.app.message.message.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.message.message.entity.MsgNoticeData

/**
 * 业务消息viewModel
 */
class NoticeViewModel: ViewModel() {

    lateinit var noticeRepository: NoticeRepository

    init {
        noticeRepository = NoticeRepository()
    }

    fun loadNotice(context: Context, isRefresh: Boolean, isFirst: Boolean, notificationType: String?) {
        noticeRepository.loadNotice(context, isRefresh, isFirst, notificationType)
    }

    /**
     * Same as the four-argument form with isFirst false.
     */
    fun loadNotice(context: Context, isRefresh: Boolean, notificationType: String?) {
        noticeRepository.loadNotice(context, isRefresh, false, notificationType)
    }

    fun getNoticeData(): MutableLiveData<MsgNoticeData> {
        return noticeRepository.noticeData
    }

    fun refreshState(): MutableLiveData<Boolean> {
        return noticeRepository.isRefreshing
    }

    //通知消息全部已读
    fun updateLookState(type: String) {
        if(!MemberInfoUtil.isLogin()){
            return
        }
        val json = JsonObject()
        try {
            json.addProperty("notification_type", type)
            json.addProperty("access_token", MemberInfoUtil.getMemberToken())
            json.addProperty("accept_user_code",MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppNotificationService.updateLookStatusByTypeAndAcceptCode", json.toString(),
            "post", object : NetworkCallback<String>() {
                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }

                override fun onSuccess(rawResult: CCResult, str: String) {
                }

            })
    }

}
