/*
 * Holds one page of search results and its paging counters.
 */
package com.draterio.app.recommend.entity

import java.util.ArrayList

/**
 * Defaults are false flags, zero counts and an empty records list.
 */
data class SearchContentData(
    var first_page:Boolean? = false,
    var paging_available:Boolean? = false,
    var records:ArrayList<AttentionItemEntity>? = ArrayList(),
    var page_num:Int? = 0,
    var page_size:Int? = 0,
    var pages:Int? = 0,
    var total:Int? = 0,
)
