package com.draterio.app.raffle.entity

/**
 * 抽奖活动 下的兑奖码
 */
data class RaffleCodeListData(
    var first_page: Boolean,
    var last_page: Boolean,
    var list: ArrayList<RaffleCodeItem>,
    var page_num: Int,
    var page_size: Int,
    var pages: Int,
    var total: Int
)
