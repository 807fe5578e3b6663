/*
 * Pairs a total count with a list of records, both defaulting to empty.
 */
package com.draterio.app.koc.lottery.viewmodel

import com.draterio.app.koc.lottery.entity.LotteryRecordDto

data class RecordResult(
    var totalCount: Int = 0,
    var list: ArrayList<LotteryRecordDto> = arrayListOf()
)
