/*
 * Carries one page of free panic-buying start items with paging flags, page size, page count and
 * total; all fields are mutable.
 */
package com.draterio.app.raffle.entity

data class FreePanicStartData(
    var first_page: Boolean,
    var last_page: Boolean,
    var list: ArrayList<FreePanicStartItem>,
    var page_num: Int,
    var page_size: Int,
    var pages: Int,
    var total: Int
)
