package com.draterio.app.member.entity

/**
 * 实例 详情
 */
data class TmplInstanceDetailData(
        val code: Int? = 0,
        val full_message: String? = "",
        val instance: TmplInstanceDetail? = null,
        val message: String? = ""
)
