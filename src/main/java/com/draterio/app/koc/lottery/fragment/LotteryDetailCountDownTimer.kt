/*
 * Counts down the queue wait for LotteryDetailFragment once per second. Each tick writes the
 * remaining seconds into tv_down_timer. On finish it hides tv_down_timer, turns tv_queue into a
 * "立即排队" button with the highlight color, shows the waiting count from the fragment's queueResult,
 * and clears the fragment's countDownTimer. Every view is reached through requireView, which
 * throws if the fragment has no view when a callback runs.
 */
package com.draterio.app.koc.lottery.fragment

import android.graphics.Paint
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.flyco.roundview.RoundTextView
import com.draterio.app.koc.R

/**
 * 抽奖详情页 - 排队倒计时器
 */
class LotteryDetailCountDownTimer(
    remainMs: Long,
    private val fragment: LotteryDetailFragment
) : CountDownTimer(remainMs, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so 4300 ms left shows "剩余5s", and 4000 ms also shows 5.
        val second = (millisUntilFinished / 1000 + 1).toInt()
        fragment.requireView().findViewById<RoundTextView>(R.id.tv_down_timer).text = "剩余${second}s"
        // OR keeps the existing paint flags, and adding the underline again on later ticks changes
        // nothing.
        fragment.requireView().findViewById<RoundTextView>(R.id.tv_down_timer).paint.flags =
            fragment.requireView().findViewById<RoundTextView>(R.id.tv_down_timer).paint.flags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onFinish() {
        fragment.requireView().findViewById<RoundTextView>(R.id.tv_down_timer).visibility = View.GONE
        fragment.requireView().findViewById<RoundTextView>(R.id.tv_queue).text = "立即排队"
        fragment.requireView().findViewById<RoundTextView>(R.id.tv_queue).delegate.backgroundColor = ContextCompat.getColor(
            fragment.requireActivity(),
            R.color.color_ff6642
        )
        // If queueResult is null, the text shows "null" where the count would be.
        fragment.requireView().findViewById<TextView>(R.id.tv_queue_detail).text =
            "请排队，前面还有${fragment.queueResult?.waiting_count}人排队"
        fragment.countDownTimer = null
    }
}
