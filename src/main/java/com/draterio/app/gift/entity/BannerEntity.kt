package com.draterio.app.gift.entity

/*
* 首页顶部轮播图
* */
data class BannerEntity(
        var detail_list: ArrayList<BannerItemEntity>? = ArrayList(),
        var advertisement_code: String? = "",
        var advertisement_user_code: String? = "",
        var advertisement_name: String? = "",
        var page_type: String? = "",
        var advertisement_status: String? = "",
        var remark: String? = ""
)
