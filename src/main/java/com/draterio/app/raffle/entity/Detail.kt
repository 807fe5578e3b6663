/*
 * Describes one advertisement detail entry with string codes, image URL, sort and status, while
 * its type and URL are typed Any.
 */
package com.draterio.app.raffle.entity

data class Detail(
    val advertisement_code: String,
    val advertisement_detail_code: String,
    val advertisement_detail_img_url: String,
    val advertisement_detail_sort: String,
    val advertisement_detail_status: String,
    val advertisement_detail_type: Any,
    val advertisement_detail_url: Any
)
