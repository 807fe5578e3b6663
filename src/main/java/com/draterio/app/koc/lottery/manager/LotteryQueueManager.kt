/*
 * One app-wide poller running on the main thread. startPolling sets the flag, raises the
 * generation and posts Tick. Each Tick sends one status request, and when that reply ends it
 * schedules the next Tick one second later. The generation value is stamped on every request so
 * that replies from before a stop and restart are ignored. A reply with code 0 whose waiting flag
 * is not true stops polling and posts the quit event, while failed requests simply keep polling.
 */
package com.draterio.app.koc.lottery.manager

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.billy.cc.core.component.CCResult
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.koc.lottery.entity.LotteryQueueResult
import com.draterio.app.koc.lottery.events.LotteryQuitEventBus
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Follows the member's own ichiban queue after a join, also while the detail screen is closed: asks
 * for the member's queue status once a second and stops when the member is no longer waiting,
 * posting LotteryQuitEventBus.
 */
object LotteryQueueManager {
    private val handler = Handler(Looper.getMainLooper())
    private var polling = false
    /**
     * This is raised on each start, and a request whose stamped value no longer matches belongs to
     * an earlier run.
     */
    private var generation = 0

    private object Tick : Runnable {
        override fun run() {
            // A tick that was already posted when polling stopped does nothing.
            if (!polling) return
            val gen = generation
            val body = JSONObject()
            body.put("access_token", MemberInfoUtil.getMemberToken())
            body.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
            NetworkHelperUtil.queryKLCWApi("xdl.app.ichiban.my.status.queue", body.toString(), "post",
                object : NetworkCallback<String>() {
                    override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                        val result = JsonConvertUtils.jsonToObject<LotteryQueueResult?>(
                            convertedResult, object : TypeToken<LotteryQueueResult>() {}.type)
                        // waiting false and waiting missing both count as done. A reply with
                        // another code or an unreadable body keeps polling.
                        if (gen == generation && result != null && result.code == 0 && result.data?.waiting != true) {
                            stopPolling()
                            EventBus.getDefault().post(LotteryQuitEventBus())
                        }
                    }

                    override fun onFailed(result: CCResult) {
                    }

                    override fun onFinally(result: CCResult) {
                        // The next tick is scheduled only after the reply, so requests never
                        // overlap and the interval is one second plus the request time. For
                        // example, a stop and restart moves generation from 1 to 2, and a late
                        // reply stamped 1 neither stops the new run nor starts a second chain.
                        if (polling && gen == generation) handler.postDelayed(Tick, 1000)
                    }
                })
        }
    }

    /** Starts following the queue; a second call while following does nothing. */
    @JvmStatic
    fun startPolling(context: Context) {
        if (polling) return
        polling = true
        generation++
        handler.post(Tick)
    }

    @JvmStatic
    fun stopPolling() {
        polling = false
        // This drops a waiting tick; a request already sent is held back by the polling and
        // generation checks.
        handler.removeCallbacks(Tick)
    }
}
