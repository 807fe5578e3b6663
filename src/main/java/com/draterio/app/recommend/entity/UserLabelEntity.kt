/*
 * Mutable record for one circle entry, with selection flags, names, image URLs, counts and times
 * kept as strings, topic fields and a list of CircleRecommendPicEntity items; every field has a
 * default, so it can be built with no arguments.
 */
package com.draterio.app.recommend.entity

data class UserLabelEntity(
    var is_select:Boolean = false,
    var is_all:Boolean = false,
    var circle_code:String? = "",
    var circle_name:String? = "",
    var circle_description:String? = "",
    var circle_type:String? = "",
    var isRecommend:String? = "",
    var is_add_circle:Int = 0,
    var current_is_add_circle:String = "",
    var circle_url:String? = "",
    var circle_head_url:String? = "",
    var circle_main_url:String? = "",
    var itemType:Int? = 0,
    var circle_weight: String? = "",
    var circle_time: String? = "",
    var content_count: String? = "",
    var user_count: String? = "",
    var topic_code: String? = "",
    var topic_title: String? = "",
    var isLast: Boolean = false,
    var contents:ArrayList<CircleRecommendPicEntity>?=ArrayList(),
)
