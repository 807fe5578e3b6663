/*
 * Confirm handler for the other-group queue warning: it cancels the queue held in meLineUpInfo,
 * joins the queue for the current box and starts polling.
 */
package com.draterio.app.blindbox.fragment

import com.draterio.app.blindbox.pop.CardExitTipPop

/**
 * 监听用户再次排队确认
 */
class CardExitConfirmListener(private val  observer: BigBoxInfoObserver) :CardExitTipPop.OnConfirmClickListener {

    /**
     * meLineUpInfo must be non-null here. Clearing userLineUpEntity last stops the next observer
     * pass from showing the warning again.
     */
    override fun onClick() {
        // 清除之前所有的排队信息
        observer.fragment.mViewModel?.cancelLineUpList(
            observer.fragment.mViewModel!!.meLineUpInfo.value!!.box_group_code,
            observer.fragment.mViewModel!!.meLineUpInfo.value!!.mid_box_code
        )
        //再次排队
        observer.fragment.mViewModel?.goLineUpList(
            observer.fragment.groupCode,
            observer.fragment.mViewModel!!.dataIdAndPic.value!!.box_suits!![observer.fragment.mCurrentItem].mid_box_code
        )
        //开始轮询
        observer.fragment.startPolling()
        //重置上一次的用户排队信息
        observer.fragment.userLineUpEntity = null
    }
}
