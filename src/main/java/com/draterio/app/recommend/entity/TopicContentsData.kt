/*
 * Holds one topic record together with its circle, circle owner, rotating host, schedule and
 * counters. Every field is a var, so any holder can change it after construction. Nothing here
 * checks or links fields to each other; circle_code and the nested circle object are set
 * independently.
 */
package com.draterio.app.recommend.entity

/**
 * Only is_add_topic has no default, so every construction must pass it. The Any?-typed fields
 * default to a fresh Any(), which compares only by identity, so two instances left at those
 * defaults are never equal under the generated equals. Count fields mix types: total_browses and
 * partake_count are Int, while content_count and topic_visit_count are String?.
 */
data class TopicContentsData(var is_top : Any? = Any(),
                             var releases_time : Any? = Any(),
                             var releases_user : Any? = Any(),
                             var releases_user_type : Any? = Any(),
                             var status : Any? = Any(),
                             var topic_code : String? = "",
                             var topic_type : String? = "",
                             var topic_detail_dtos : TopicDetailDtos? = TopicDetailDtos(),
                             var topic_introduction : String? = "",
                             var topic_title : String? = "",
                             var weight : Any? = Any(),
                             var total_browses: Int = 0,//访问量
                             var is_delete: String? = "",
                             var is_add_topic: Int,
                             var partake_user_num: Int? = 0,//参与人数
                             var topic_url: String? = "", //封面图
                             var begin_time: String? = null, //开始时间
                             var end_time: String? = null, //结束时间
                             var circle_code: String? = null, //圈子Code
                             var circle_name: String? = null, //圈子名称
                             var circle_url: String? = null, //圈子Icon
                             var circle_master_code: String? = null, //圈主code
                             var circle_master_img: String? = null, //圈主头像
                             var circle_master_name: String? = null, //圈主名称
                             var days_before_end: Int? = 0, //距离结束多少天
                             var content_count: String? = null, //帖子数
                             var partake_count: Int? = 0, //参与帖子数
                             var topic_visit_count: String? = null, //浏览量
                             var master_user_code: String? = null, //话题轮主code userInfo.user_code
                             var master_user_name: String? = null, //userInfo.user_name
                             var master_avatar_url: String? = null, //userInfo.avatar_url
                             var circle: CircleInTopicEntity? = null,
                             var yk_user_info_dto: UserInfo? = null)
