package com.draterio.app.koc.lottery.entity

/**
 * 抽奖预览请求返回结果
 */
data class LotteryPreviewResult(
    var code: Int = 0,
    var message: String = "",
    var list: List<LotteryPreviewDto>? = null
)
