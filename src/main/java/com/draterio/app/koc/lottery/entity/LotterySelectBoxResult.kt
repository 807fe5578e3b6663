package com.draterio.app.koc.lottery.entity

/**
 * 名    称：所有盒子列表
 */
data class LotterySelectBoxResult (
    var code: Int = 0,
    var message: String = "",
    var data: LotterySelectBoxDto? = null,
)
