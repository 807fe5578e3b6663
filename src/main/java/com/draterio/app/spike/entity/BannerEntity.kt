/*
 * Holds one advertisement and its banner items. Every field defaults to empty, so it can be built
 * without arguments.
 */
package com.draterio.app.spike.entity

import java.util.ArrayList

data class BannerEntity(
    var detail_list: ArrayList<BannerItemEntity>? = ArrayList(),
    var advertisement_code: String? = "",
    var advertisement_user_code: String? = "",
    var advertisement_name: String? = "",
    var page_type: String? = "",
    var advertisement_status: String? = "",
    var remark: String? = ""
)
