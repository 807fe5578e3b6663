/*
 * Holds one topic's descriptive fields, mostly nullable strings, plus two boolean flags.
 */
package com.draterio.app.recommend.entity

/**
 * Both flags default to false and every string field defaults to null.
 */
data class TopicListEntity(
    var is_join: Boolean = false,
    var isnew: Boolean = false,
    var topic_title: String? =null,
    var topic_code: String? =null,
    var topic_introduction: String? =null,
    var releases_user: String? =null,
    var releases_time: String? =null,
    var releases_user_type: String? =null,
    var is_top: String? =null,
    var status: String? =null,
    var topic_url: String? =null
)
