package com.draterio.app.koc.lottery.entity

/**
 * 名    称：查询盒子列表
 */
data class LotterySelectBoxDto (
    var paging_available: Boolean = false,
    var records: List<LotteryDetailPriceTagDot>? = null,
)
