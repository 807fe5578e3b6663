/*
 * Holds one picture entry's display window, titles, image URL and link settings, each nullable
 * with empty or zero defaults.
 */
package com.draterio.app.member.entity

/**
 * Only app_id and link_way can be reassigned after construction; every other field is fixed.
 */
data class WidgetsPicture(
    val begin_time: String? = "",
    val end_time: String? = "",
    val is_show_title: Int? = 0,
    val linktarget: String? = "",
    val linktype: String? = "",
    var app_id: String? = "",
    var link_way: String? = "",
    val pic_url: String? = "",
    val sub_title: String? = "",
    val title: String? = "",
)
