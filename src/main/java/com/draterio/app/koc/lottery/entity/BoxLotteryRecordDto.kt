/*
 * Holds box lottery records, null by default, with a paging flag that defaults to false.
 */
package com.draterio.app.koc.lottery.entity

data class BoxLotteryRecordDto (
    var paging_available: Boolean = false,
    var records: List<LotteryRecordDto>? = null)
