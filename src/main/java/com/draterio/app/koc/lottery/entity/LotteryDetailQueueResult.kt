/*
 * Wraps a response code and message around an optional LotteryQueueInfo payload, which defaults to
 * null.
 */
package com.draterio.app.koc.lottery.entity

data class LotteryDetailQueueResult(
    var code: Int = 0,
    var message: String = "",
var data:LotteryQueueInfo? = null  )
