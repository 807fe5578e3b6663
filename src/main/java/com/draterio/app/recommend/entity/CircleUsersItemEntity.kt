package com.draterio.app.recommend.entity

/**
 * 志同道合的好友
 */

data class CircleUsersItemEntity (
        var tenant_num_id: String? ="",   //租户号
        var data_sign: String? = "",
        var message_series: String? = "",
        var request_num_id: String? ="",
        var check_repeat_sign: String? ="",
        var expose_method: String? ="",
        var head_url: String? ="",
        var user_code: String? ="",
        var user_name: String? ="",
        var signature: String? ="",
        var nick_name:String? ="",
        var mobile: String? = "",
        var appkey:String? ="",
        var circle_type:String? ="",
        var is_concern:String? ="",
        var is_circle_owner:Boolean = false //圈主

)
