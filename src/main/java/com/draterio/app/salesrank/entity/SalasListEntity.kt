package com.draterio.app.salesrank.entity

import java.util.ArrayList

/**
 * 排行榜列表数据
 * */
data class SalasListEntity(
        var page_num: Int? = 0,
        var page_size: Int? = 0,
        var pages: Int? = 0,
        var list: ArrayList<SalasItemEntity>? = ArrayList(),
        var total: Int? = 0,
        var last_page: Boolean = false
)
