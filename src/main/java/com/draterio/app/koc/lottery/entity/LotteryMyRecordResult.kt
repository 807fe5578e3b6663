/*
 * Wraps a response code and message around a LotteryMyRecordDto payload, which is null by default.
 */
package com.draterio.app.koc.lottery.entity

data class LotteryMyRecordResult(
    var code: Int = 0,
    var message: String = "",
    var data: LotteryMyRecordDto? = null
)
