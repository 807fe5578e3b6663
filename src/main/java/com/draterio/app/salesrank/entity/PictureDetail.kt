package com.draterio.app.salesrank.entity

/**
 * 页面广告图片明细
 */
data class PictureDetail(
    val advertisement_code: String,
    val advertisement_detail_code: String,
    val advertisement_detail_img_url: String,
    val advertisement_detail_sort: String,
    val advertisement_detail_status: String,
    val advertisement_detail_type: String,
    val advertisement_detail_url: String
)
