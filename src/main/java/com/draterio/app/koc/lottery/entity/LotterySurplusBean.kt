package com.draterio.app.koc.lottery.entity

/**
 * 名    称：抽奖剩余列表
 */
data class LotterySurplusBean (
    var code: Int = 0,
    var message: String = "",
    var box_no: String = "",
    var price_tags: List<LotteryDetailPriceTagDot>? = null,
)
