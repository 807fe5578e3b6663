package com.draterio.app.koc.lottery.entity

/**
 * 抽奖排队信息
 */
data class LotteryQueueInfo(
    var waiting_users: List<LotteryQueueUser>,
    var waiting_count: Int = 0,
    var my_waiting: Boolean = false,
    var my_waiting_position: Int = 0,
    var my_confirm_queue_series: String? = "",
    var my_confirm_expire_time: Long = 0,
    var my_price_available: Boolean = true
)
