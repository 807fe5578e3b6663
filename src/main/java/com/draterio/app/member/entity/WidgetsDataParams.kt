package com.draterio.app.member.entity

/**
 * 图片尺寸
 */
data class WidgetsDataParams(
        val height: Int? = 0,
        val pictures: List<WidgetsPicture>? = null,
        val width: Int? = 0
)
