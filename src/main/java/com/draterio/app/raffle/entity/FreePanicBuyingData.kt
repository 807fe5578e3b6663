/*
 * Carries one page of free panic-buying items with paging flags and totals, held as a read-only
 * List.
 */
package com.draterio.app.raffle.entity

data class FreePanicBuyingData(
    val first_page: Boolean,
    val last_page: Boolean,
    val list: List<FreePanicBuyingItem>,
    val page_num: Int,
    val page_size: Int,
    val pages: Int,
    val total: Int
)
