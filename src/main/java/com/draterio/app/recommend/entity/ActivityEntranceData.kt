/*
 * Wraps one page of ActivityEntrance items with paging counts, all stored as strings.
 */
package com.draterio.app.recommend.entity

data class ActivityEntranceData(
    var page_num: String,
    var page_size: String,
    var total: String,
    var pages: String,
    var list: ArrayList<ActivityEntrance>
)
