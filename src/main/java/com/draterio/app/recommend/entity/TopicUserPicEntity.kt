package com.draterio.app.recommend.entity

/**
 * 话题用户头像信息
 */
data class TopicUserPicEntity(
    //用户id
    var user_id: String? = null,
    //用户头像
    var user_face: String? = null,
    //用户编号
    var usr_no: String? = null,
    //用户姓名
    var usr_name: String? = null,
    //会员类型编号
    var vip_type_num_id: String? = null,
    //手机号
    var mobile_phone: String? =null
)
