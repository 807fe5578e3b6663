/*
 * Handles the two choices of the countdown-expired popup: queue again for the current box, or
 * leave the screen.
 */
package com.draterio.app.blindbox.fragment

import com.draterio.app.blindbox.pop.BoxLineUpPopup

/**
 * 倒计时结束弹窗的排队点击监听
 */
class LineUpClickListener(private val timer: DetailCountDownTimer) :BoxLineUpPopup.OnLineUpClickListener {

    /**
     * downTimeState is reset to 0 before the new queue request is sent.
     */
    override fun onClick() {
        //清空抽盒状态
        timer.fragment.downTimeState = 0
        //提交排队
        timer.fragment.mViewModel?.goLineUpList(
            timer.fragment.groupCode,
            timer.fragment.mViewModel!!.dataIdAndPic.value!!.box_suits!![timer.fragment.mCurrentItem].mid_box_code
        )
    }

    override fun onLineUpCancel() {

        // If the fragment has no activity, this does nothing.
        timer.fragment.activity?.finish()
    }
}
