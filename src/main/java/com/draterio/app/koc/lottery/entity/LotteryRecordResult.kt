package com.draterio.app.koc.lottery.entity

/**
 * 名    称：抽奖记录
 */
data class LotteryRecordResult (
    var code: Int = 0,
    var message: String = "",
    var data: BoxLotteryRecordDto? = null
)
