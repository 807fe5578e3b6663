package com.draterio.app.salesrank.entity

/**
 * 排行榜头部分分类
 * */
data class TitleTypeEntity(val div_id: String,
                           val div_name: String)
