/*
 * Carries a user's profile as nullable strings, each defaulting to an empty string, so a
 * no-argument construction yields a blank but non-null record. Numeric values such as available
 * points and type ids are kept as text.
 */
package com.draterio.app.message.message.entity

/**
 * Generated equals, hashCode and copy cover all seventeen properties, so two records compare equal
 * only when every field matches.
 */
data class UserInfo(
    /**
     * 身份证号
     */
    var id_card: String? = "",
    /**
     * 地址
     */
    var address: String? = "",
    /**
     * 用户numid
     */
    var usr_num_id: String? = "",
    /**
     * 可使用积分
     */
    var available_integral: String? = "",
    /**
     * 个性签名
     */
    var signature: String? = "",
    /**
     * 会员类型numid
     */
    var vip_type_num_id: String? = "",
    /**
     * 会员类型名称
     */
    var vip_type_name: String? = "",
    /**
     * 用户no
     */
    var usr_no: String? = "",
    /**
     * 手机号
     */
    var mobile: String? = "",
    /**
     * 用户昵称
     */
    var user_nick_name: String? = "",
    /**
     * 性别
     */
    var sex_id: String? = "",
    /**
     * 昵称
     */
    var nick_name: String? = "",
    /**
     * 用户代码
     */
    var user_code: String? = "",
    /**
     * 用户头像
     */
    var user_head_img: String? = "",
    /**
     * 用户名
     */
    var user_name: String? = "",
    /**
     * 用户类型numid
     */
    var user_type_id: String? = "",
    /**
     * 用户类型名称
     */
    var user_type_name: String? = ""
)
