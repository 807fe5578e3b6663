/*
 * Holds three untyped fields, each defaulting to a fresh Any() instead of null.
 */
package com.draterio.app.message.message.entity

data class PlayInfo(
    var play_info_list_dto: Any? = Any(),
    var request_id: Any? = Any(),
    var video_base_dto: Any? = Any()
)
