package com.draterio.app.recommend.entity

/**
 * 带关联用户昵称的评论内容
 */
data class WriteCommentAtUser(
    var concerned_users_nick_name: String? = "",
    var concerned_users_code: String? = "",
    var concerned_users_img: String? = "",
    var concerned_users_name: String? = "",
    var id: String? = "",
    var user_code: String? = ""
)
