package com.draterio.app.koc.lottery.entity

import java.io.Serializable

/**
 * 抽奖奖项预览数据
 */
data class LotteryPreviewDto(
    var prize_id: String = "",
    var prize_name: String = "",
    var prize_level: String = "",
    var goods_name: String = "",
    var goods_image: String = "",
    var probability: String = "",
    var stock_total: Int = 0,
    var stock_remaining: Int = 0,
    var is_sold_out: Boolean = false,
    var description: String = ""
) : Serializable
