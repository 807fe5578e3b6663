/*
 * Carries one page of calendar activity items, with first and last page flags, page number, size,
 * page count and total.
 */
package com.draterio.app.raffle.entity

import java.util.ArrayList

data class CalendarActivityData(
    val first_page: Boolean,
    val last_page: Boolean,
    val list: ArrayList<CalendarActivityItem>,
    val page_num: Int,
    val page_size: Int,
    val pages: Int,
    val total: Int
)
