/*
 * Shows the not-yet-started panel. It observes the group data and is visible only while isNoStart
 * holds, counting down to begin_time; otherwise it hides. Each emission in that state cancels the
 * previous timer and starts a new one. close() cancels the timer, and reaching zero calls
 * loadActivityInfo() on the view model.
 */
package com.draterio.app.group.view

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.draterio.app.giftcard.R
import com.draterio.app.group.viewmodel.GroupHomeViewModel
import com.draterio.app.util.DateUtil

/**
 * 拼团未开始
 */
class GroupNoStartView: BaseGroupView {
    lateinit var tvDay: TextView
    lateinit var tvHour: TextView
    lateinit var tvMin: TextView
    lateinit var tvSec: TextView
    /**
     * Kept so a restart or close() can cancel the live timer; null when idle.
     */
    private var countDownTimer: CountDownTimer? = null

    constructor(viewModel: GroupHomeViewModel?,
                context: Context?,
                owner: LifecycleOwner?,
                marginTop: Int) : super(viewModel, context, owner, marginTop) {
    }

    constructor(
        viewModel: GroupHomeViewModel?,
        context: Context?,
        owner: LifecycleOwner?): super(viewModel, context, owner) {
    }

    override fun init() {
        tvDay = view.findViewById(R.id.tv_day)
        tvHour = view.findViewById(R.id.tv_hour)
        tvMin = view.findViewById(R.id.tv_min)
        tvSec = view.findViewById(R.id.tv_sec)
    }

    override fun load() {

    }

    override fun getLayout(): Int {
        return R.layout.group_home_no_start
    }

    override fun observer() {
        viewModel.groupBuyData.observe(owner!!, Observer {
            // For any other state the panel hides; the timer is cancelled only by a new start or
            // by close().
            if (it.isNoStart) {
                view.visibility = View.VISIBLE
                try {
                    // Milliseconds until begin_time; if parsing throws, no timer starts and the
                    // digits keep their previous text.
                    val time = DateUtil.DEFAULT_FORMAT.parse(it.begin_time).time - DateUtil.getCurrentTimeInLong()
                    startCountDownTime(time)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                view.visibility = View.GONE
            }
        })
    }

    override fun close() {
        stopCountDownTime()
    }

    fun startCountDownTime(time: Long) {
        // Stops the previous timer so only one ever writes the digit fields.
        stopCountDownTime()
        tvDay.setText("00")
        tvHour.setText("00")
        tvMin.setText("00")
        tvSec.setText("00")
        countDownTimer = object : CountDownTimer(time, 1000) {
            // At zero the timer reference is dropped before loadActivityInfo() is called.
            override fun onFinish() {
                stopCountDownTime()
                viewModel?.loadActivityInfo()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Whole days, then hours mod 24, minutes mod 60 and seconds mod 60; e.g. 3,723,000
                // ms shows 00, 01, 02, 03.
                val day = millisUntilFinished / (24 * 60 * 60 * 1000)
                val hour = (millisUntilFinished / (60 * 60 * 1000) % 24)
                val minute = (millisUntilFinished / (60 * 1000) % 60)
                val second = (millisUntilFinished / 1000 % 60)
                tvDay!!.text = timeString(day)
                tvHour!!.text = timeString(hour)
                tvMin!!.text = timeString(minute)
                tvSec!!.text = timeString(second)
            }
        }
        countDownTimer!!.start()
    }


    fun stopCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * Pads single digits with a leading zero, e.g. 5 becomes "05"; larger values are unchanged.
     */
    fun timeString(time: Long): String {
        return if (time < 10) "0$time" else time.toString()
    }
}
