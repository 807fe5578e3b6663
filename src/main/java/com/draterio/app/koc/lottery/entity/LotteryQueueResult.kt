package com.draterio.app.koc.lottery.entity

/**
 * 名    称：排队结果返回
 */
data class LotteryQueueResult (
    var code: Int = 0,
    var message: String = "",
    var data: LotteryQueueData? = null
)
