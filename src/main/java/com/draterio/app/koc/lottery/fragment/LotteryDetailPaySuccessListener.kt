/*
 * When payment succeeds, reloads the lottery detail through the fragment's view model, using its
 * activityCode and current box number.
 */
package com.draterio.app.koc.lottery.fragment

import com.draterio.app.koc.lottery.dialog.LotteryConfromOrderFragment

/**
 * 抽奖详情页 - 支付成功监听
 */
class LotteryDetailPaySuccessListener(
    private val fragment: LotteryDetailFragment
) : LotteryConfromOrderFragment.OnPaySuccessListener {

    override fun onSuccess() {
        // box_no.toString() passes the string "null" when lotteryDetailDot is null.
        fragment.mViewModel.loadInfo(
            fragment.activityCode,
            fragment.lotteryDetailDot?.box_no.toString()
        )
    }
}
