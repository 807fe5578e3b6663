/*
 * One page of followed friends with page number, page size, record count and page total; every
 * field is required.
 */
package com.draterio.app.recommend.entity

data class AttentionUserListData(
    var page_num: Int,
    var page_size: Int,
    var record_count: Int,
    var pages: Int,
    var list: ArrayList<AttentionFriendEntity>
)
