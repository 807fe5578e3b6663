package com.draterio.app.recommend.entity

import java.util.ArrayList

/**
 * 用户信息实体类
 */
data class UserInfo(
    /**
     * 是否关注
     */
    var is_follow: String? = "",
    /**
     * 是否有新内容
     */
    var has_new_content: Boolean = false,
    var address: String? = "",
    var available_integral: String? = "",
    var id_card: String? = "",
    var mobile: String? = "",
    var sex_id: String? = "",
    var signature: String? = "",
    var user_code: String? = "",
    var user_head_img: String? = "",
    var user_name: String? = "",
    var user_nick_name: String? = "",
    var user_type_id: String? = "",
    var user_type_name: String? = "",
    var usr_no: String? = "",
    var usr_num_id: String? = "",
    var vip_type_name: String? = "",
    var vip_type_num_id: String? = "",
    var user_roles: ArrayList<UserRole>? = null,
    /**
     * 是否关注标志
     */
    var is_attention: Boolean = false,
    //是否已关注标志
    var attention:Boolean = false,
    //粉丝数量
    var fans_numb : String ? = null,
    // KOC 标志
    var koc_target_flag:Boolean = false
)
