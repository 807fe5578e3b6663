package com.draterio.app.salesrank.entity

/**
 * 页面广告实体类
 */
data class AdvertisementEntity(
    val advertisement_code: String,
    val advertisement_name: String,
    val advertisement_status: String,
    val advertisement_user_code: String,
    val detail_list: List<PictureDetail>,
    val page_type: String,
    val remark: String
)
