/*
 * Shows a day, hour, minute and second countdown to an activity's begin time while the activity
 * has not started, and hides itself once it has. The base class supplies `view`, `viewModel` and
 * `owner`. `init` binds the four labels, and `observer` watches the view model's activity info,
 * turning `begin_time` into the milliseconds still to wait. A `CountDownTimer` then splits that
 * remainder into zero-padded fields once a second. The labels are `lateinit`, so `init` must run
 * before any countdown starts, and `close` cancels the timer.
 */
package com.draterio.app.giftcard.view.giftcard

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.entity.GiftActivityInfo
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel
import com.draterio.app.util.DateUtil

class GcActivityNoStartView : BaseGiftCardView {

    lateinit var tvDay : TextView
    lateinit var tvHour : TextView
    lateinit var tvMin : TextView
    lateinit var tvSec : TextView

    /**
     * Non-null only between `startCountDownTime` and a cancel or finish, which lets
     * `stopCountDownTime` tell whether a timer is running.
     */
    private var countDownTimer : CountDownTimer? = null

    constructor(viewModel: GiftCardHomeViewModel,context: Context,owner: LifecycleOwner) :super(viewModel,context,owner)

    constructor(viewModel: GiftCardHomeViewModel,context: Context,owner: LifecycleOwner,top: Int):super(viewModel,context,owner,top)

    override fun init() {
        tvDay = view.findViewById(R.id.tv_day)
        tvHour = view.findViewById(R.id.tv_hour)
        tvMin = view.findViewById(R.id.tv_min)
        tvSec = view.findViewById(R.id.tv_sec)
    }

    override fun getLayout(): Int {
        return R.layout.layout_activity_no_start
    }

    override fun load() {

    }

    override fun observer() {
        viewModel.gifiCardInfo.observe(owner, object : Observer<GiftActivityInfo?>{
            override fun onChanged(t: GiftActivityInfo?) {
                if (t != null) {
                    // A null info is ignored, so the view keeps whatever visibility it had.
                    if(t.noStart()){
                        try {
                            // A missing or unparsable `begin_time` throws into the catch below,
                            // leaving visibility unchanged. A begin time already past gives a zero
                            // or negative wait, which `CountDownTimer` finishes at once.
                            var time = DateUtil.DEFAULT_FORMAT.parse(t.begin_time).time - DateUtil.getCurrentTimeInLong()
                            startCountDownTime(time)
                            view.visibility = View.VISIBLE
                        }catch (e : Exception){
                            e.printStackTrace()
                        }
                    }else{
                        view.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun close() {
        stopCountDownTime()
    }

    /**
     * Pads single digits to two characters, e.g. 5 becomes "05" while 12 stays "12".
     */
    fun timeString(time: Long): String {
        var timeStr = time.toString()
        if (time < 10) {
            timeStr = "0" + timeStr
        }
        return timeStr
    }

    fun startCountDownTime(time: Long) {
        // The labels read 00 until the first tick, and stay so when the timer finishes
        // immediately.
        tvDay.setText("00")
        tvHour.setText("00")
        tvMin.setText("00")
        tvSec.setText("00")
        // Any earlier timer is cancelled first, so only one timer writes the labels.
        stopCountDownTime()
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onFinish() {
                // Drops the finished timer so a later start or close finds nothing to cancel.
                stopCountDownTime()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division and modulo peel off each unit. For 90,061,000 ms this gives 1
                // day, 1 hour, 1 minute and 1 second, shown as 01 01 01 01.
                val day: Long = millisUntilFinished / (1000 * 60 * 60 * 24)
                val hour: Long = (millisUntilFinished / (1000 * 60 * 60) % 24)
                val minute: Long = millisUntilFinished / (1000 * 60) % 60
                val second: Long = millisUntilFinished / 1000 % 60

                tvDay.setText(timeString(day))
                tvHour.setText(timeString(hour))
                tvMin.setText(timeString(minute))
                tvSec.setText(timeString(second))

            }
        }
        countDownTimer?.start()
    }

    fun stopCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

}
