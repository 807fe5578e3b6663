/*
 * Holds one circle entry as mutable properties. Most are nullable strings defaulting to empty, and
 * three Boolean flags default to false.
 */
package com.draterio.app.recommend.entity

/**
 * Every parameter has a default, so a no-argument constructor exists. Values such as circle_num
 * and circle_time are strings, so arithmetic needs parsing first.
 */
data class CommunityMyCircleItemEntity(
    var circle_code : String? = "",
    var circle_name : String? = "",
    var circle_description : String? = "",
    var circle_type : String? = "",
    var circle_weight : String? = "",
    var circle_time : String? = "",
    var max_time : String? = "",
    var image_urls : String? = "",
    var circle_head_url : String? = "",
    var circle_main_url : String? = "",
    var topic_code : String? = "",
    var circle_num : String? = "",
    var content_num : String? = "",
    var topic_title : String? = "",
    var isLast : Boolean = false,
    var has_new_content : Boolean = false,
    var is_select : Boolean = false,
    var current_is_add_circle: String = "",
    var topic_type : String? = ""
)
