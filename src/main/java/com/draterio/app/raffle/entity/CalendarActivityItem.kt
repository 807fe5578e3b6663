/*
 * Describes one calendar activity mostly with string fields, except exchange_point, which is typed
 * Any.
 */
package com.draterio.app.raffle.entity

/**
 * Only activity_end_time is var, so it alone can be reassigned after construction.
 */
data class CalendarActivityItem(
    val activity_format_time: String,
    val activity_name: String,
    val activity_start_time: String,
    var activity_end_time: String,
    val exchange_point: Any,
    val is_top: String,
    val raffle_activity_code: String,
    val url: String,
    val activity_type: String
)
