package com.draterio.app.koc.lottery.entity

/**
 * 名    称：抽奖排队
 */
data class LotteryQueueUser (
    var usr_num_id: String = "",
    var avatar: String = "",
)
