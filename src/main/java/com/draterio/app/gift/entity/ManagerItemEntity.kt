package com.draterio.app.gift.entity

/**
 * 相关管家列表数据
 */
data class ManagerItemEntity(
    var remind_gift_code: String? = "",
    var user_code: String? = "",
    var friend_code: String? = "",
    var remind_reason_code: String? = "",
    var remind_reason_name: String? = "",
    var gift_solar_date: String? = "",
    var gift_lunar_date: String? = "",
    var remind_gift_date: String? = "",
    var remind_days: String? = "",
    var is_show_lunar: String? = "",
    var remind_remark: String? = "",
    var overdue: String? = "",
    var friend_img: String? = "",
    var friend_name: String? = "",
    var friend_relation: String? = "",
    var friend_phone: String? = "",
    var friend_relation_name: String? = ""
)
