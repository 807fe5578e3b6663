package com.draterio.app.koc.lottery.entity

/**
 * 抽奖排队请求返回数据
 */
data class LotteryQueueData(
    var event_id: String = "",
    var box_no: String = "",
    var waiting: Boolean = false,
    var waiting_position: Int = 0,
    var summary: String = "",
    var price_available: Boolean = true,
)
