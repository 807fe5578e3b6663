/*
 * Holds the details of one topic, including its circle, counts and participant pictures, as
 * mutable fields that all have defaults, so an instance can be built with no arguments and filled
 * in later.
 */
package com.draterio.app.recommend.entity

/**
 * The Any? fields default to a new Any() rather than null, and Any compares by identity, so two
 * instances built only from defaults are not equal under the generated equals.
 */
data class AppTopicDetailDto(
    var app_topic_content_dtos: Any? = Any(),
    var is_top: Any? = Any(),
    var releases_time: Any? = Any(),
    var releases_user: Any? = Any(),
    var releases_user_type: Any? = Any(),
    var status: Any? = Any(),
    var topic_code: String? = "",
    var topic_introduction: String? = "",
    var topic_title: String? = "",
    var total_browses: String? = null,
    var weight: Any? = Any(),
    var is_join: Boolean = false,
    var isnew: Boolean = false,
    var topic_url: String? = null,
    var partake_user_num: Int? = 0,
    var topic_item_type: Int? = 0,
    var appTopicContentDtos: String? = null,
    var hoot_count: String? = null,
    var user_infos:ArrayList<TopicUserPicEntity>? = ArrayList(),
    var begin_time: String? = null,
    var end_time: String? = null,
    var circle_code: String? = null,
    var circle_name:String? = null,
    var circle_master_code :String? = null,
    var circle_master_img: String? = null,
    var content_num: String? = null,
    var circle_master_name: String? = null,
    var topic_type: String? = null,
    var vote_num:String? = null,
    var discuss_num: String? = null
)
