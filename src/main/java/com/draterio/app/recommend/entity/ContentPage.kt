/*
 * Holds one page of AttentionItemEntity items together with its paging position and totals.
 */
package com.draterio.app.recommend.entity

import java.util.ArrayList

/**
 * No property has a default, so callers must supply all seven.
 */
data class ContentPage(
    var first_page: Boolean,
    var last_page: Boolean,
    var list: ArrayList<AttentionItemEntity>,
    var page_num: Int,
    var page_size: Int,
    var pages: Int,
    var total: Int
)
