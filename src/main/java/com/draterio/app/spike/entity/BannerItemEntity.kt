/*
 * Describes one banner item, with its image, link, type, sort order and status, as nullable
 * strings defaulting to empty.
 */
package com.draterio.app.spike.entity

data class BannerItemEntity(
    var advertisement_code: String? = "",
    var advertisement_detail_code: String? = "",
    var advertisement_detail_img_url: String? = "",
    var advertisement_detail_type: String? = "",
    var advertisement_detail_url: String? = "",
    var advertisement_detail_sort: String? = "",
    var advertisement_detail_status: String? = ""
)
