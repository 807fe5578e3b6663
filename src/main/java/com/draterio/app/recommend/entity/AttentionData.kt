/*
 * Holds one page of attention items with paging flags and counts; every field is nullable and
 * defaults to empty or zero.
 */
package com.draterio.app.recommend.entity

data class AttentionData(
    var first_page: Boolean? = false,
    var last_page: Boolean? = false,
    var list: ArrayList<AttentionItemEntity>? = ArrayList(),
    var page_num: Int? = 0,
    var page_size: Int? = 0,
    var pages: Int? = 0,
    var total: Int? = 0,
)
