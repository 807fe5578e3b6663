/*
 * Holds one banner advertisement detail record; every field is a nullable String defaulting to
 * empty, so sort and status also stay text.
 */
package com.draterio.app.gift.entity

data class BannerItemEntity(
    var advertisement_code  : String? = "",          // 广告编码
    var advertisement_detail_code  : String? = "",   // 详情编码
    var advertisement_detail_img_url  : String? = "",// 广告图片
    var advertisement_detail_type  : String? = "",   // 链接类型
    var advertisement_detail_url  : String? = "",    // 详情链接
    var advertisement_detail_sort  : String? = "",   // 排序
    var advertisement_detail_status  : String? = "", // 状态
)
