package com.draterio.app.member.entity

/**
 * 实例详情
 */
data class TmplInstanceDetail(
        val data: List<TmplInstanceDetailItem>? = null,
        val create_dtme: String? = "",
        val create_user_id: Int? = 0,
        val data_sign: Int? = 0,
        val ec_shop_num_id: Int? = 0,
        val series: Long? = 0,
        val tenant_num_id: Int? = 0,
        val tmpl_id: Long? = 0,
        val tmpl_num_id: Long? = 0,
        val tmpl_order: Int? = 0,
        val tmpl_status: Int? = 0,
        val tmpl_title: String? = "",
        val tmpl_type: Int? = 0,
        var tmpl_begin: String? = null,
        var tmpl_end: String? = null
)
