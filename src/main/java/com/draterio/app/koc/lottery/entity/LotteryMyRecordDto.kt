package com.draterio.app.koc.lottery.entity

/**
 * Page of my draw records; record_count is a separate field and is not derived from the size of
 * records.
 */
data class LotteryMyRecordDto(
    var paging_available: Boolean = false,// 是否分页可用. true:可用, false: 不可用
    var record_count: Int = 0,// 最近抽盒的记录. 数量
    var records: List<LotteryMyRecordBean>? = null // 最近抽盒的记录
)
