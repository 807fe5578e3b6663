/*
 * Holds one page of circle items; all defaults give an empty first page.
 */
package com.draterio.app.recommend.entity

/**
 * Only last_page is non-null; any other field may still be set to null.
 */
data class CommunityMyCircleEntity(
    var page_num: Int? = 0,
    var page_size: Int? = 0,
    var pages: Int? = 0,
    var list: ArrayList<CommunityMyCircleItemEntity>?=ArrayList(),
    var total: Int? = 0,
    var last_page :Boolean=false
)
