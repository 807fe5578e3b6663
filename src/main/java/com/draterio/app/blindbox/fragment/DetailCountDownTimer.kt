/*
 * Countdown for the user's drawing turn. It writes the remaining seconds into the fragment's
 * tv_countdown view; on expiry it stops the fragment's timer and, unless the fragment is paused,
 * offers a popup to queue again.
 */
package com.draterio.app.blindbox.fragment

import android.os.CountDownTimer
import android.widget.TextView

import com.draterio.app.blindbox.R
import com.draterio.app.blindbox.pop.BoxLineUpPopup
import com.lxj.xpopup.XPopup

/**
 * 抽盒倒计时
 */
class DetailCountDownTimer(val fragment: BlindBoxDetailFragment, private val time: Long, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        val txCountDown = fragment.requireView().findViewById<TextView>(R.id.tv_countdown)
        // Integer division truncates, so 9,500 ms left shows as 9 seconds.
        txCountDown?.text = "正在抽盒，剩余时间" + millisUntilFinished / 1000 + "秒"
    }

    override fun onFinish() {
        //停止倒计时
        fragment.stopCountDownTime()
        //页面暂停时不弹窗
        if (fragment.isTimePause) {
            // stopCountDownTime has already run, so a paused fragment has its timer stopped but
            // gets no popup.
            return
        }
        //倒计时结束，提示用户
        XPopup.Builder(fragment.context)
            .enableDrag(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                BoxLineUpPopup(
                    fragment.requireContext(),
                    fragment.mViewModel!!.dataIdAndPic.value!!.big_box_imgs.box_group_name,
                    true,
                    LineUpClickListener( this)
                )
            )

            .show()
    }

}
