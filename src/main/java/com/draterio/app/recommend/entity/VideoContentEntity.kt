/*
 * Carries one content item's data as mutable properties with defaults and no behavior: post text
 * and counts, author, location, topic and vote details, circle details, playback info, resources,
 * comments and goods. Most text and count fields start as empty strings rather than null, so
 * callers can read them without null checks but must treat an empty value as unset.
 */
package com.draterio.app.recommend.entity

/**
 * Open, as are several of its properties, so a subclass may override content_code, release_code,
 * status and goods_id.
 */
open class VideoContentEntity {

    var showRelated: Boolean = false
    var isFriend: Boolean = false // 是否为好友
    var resources: List<AppResourceDto>? = null
    var helpStatusByContent: HelpStatusByContent? = null
    var content_num: String? = null
    var isMyCirCle: Boolean = false
    var shield: String? = ""
    open var content_code: String? = ""
    open var release_code: String? = ""
    var release_time: String? = ""
    var content: String? = ""
    var longitude: String = ""
    var latitude: String = ""
    var resource_code: String? = ""
    var resource_type: String? = ""
    var receiving_address: String? = ""
    open var status: String? = ""
    /**
     * Counts are kept as strings that start empty, so any numeric use must handle an empty value.
     */
    var likes: String = ""
    var comments: String = ""
    var shares: String = ""
    open var goods_id: String? = ""
    /**
     * Starts as "0", unlike is_like, which starts empty.
     */
    var is_follow: String? = "0"
    var is_like: String? = ""
    var type: String? = ""
    /**
     * Starts as a new UserInfo rather than null, although the type still allows null.
     */
    var user_info: UserInfo? = UserInfo()

    var show_address: String = ""
/************************添加话题参数********************/

    var topic_code: String = ""
    var topic_title: String = ""
    var circle_num: Int? = 0
    var topic_type: String = ""
    var circle_head_url: String = ""
    var topic_introduction: String = ""
    var topic_url: String = ""
    var discuss_num: String = ""
    var vote_num: String = ""
    var partake_user_num: String = ""
    var topic_end_time: String = ""
    var topic_begin_time: String = ""
    var content_comments: RelatedContentCommentList? = null
    var data_type: String = ""
    /**
     * Starts as an empty list and cannot be null by its type.
     */
    var topic_vote_dtl: List<TopicVoteDtlItem> = ArrayList<TopicVoteDtlItem>()
    var is_vote: String = ""
    var vote_count: String = ""
/************************添加话题参数********************/
/************************话题广场参数********************/
    var is_show_percentage: String = ""
    var show_percentage_begin_time: String = ""
    var show_percentage_end_time: String = ""
    var picture_proportion: String? = ""
    var circle_code: String? = ""
    var circle_desc: String? = ""
    var circle_name: String? = ""
    var circle_user_count: Int? = 0
    var circle_content_count: Int? = 0
    var circle_main_picture_url: String? = ""
    var get_play_info_response_dto: GetPlayInfoResponseDto? = null
    var browse_count: String = ""
    var app_resource_dtos: ArrayList<AppResourceDto>? = null
    var comment_list = ArrayList<CommentItemEntity>()
    var goods_info: GoodsStyle? = null
    var group_id = ""
    var group_name = ""
    var external_group_id = ""
}
