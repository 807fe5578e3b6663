/*
 * Carries one page of CommunityLabel records with its paging counts and first/last flags.
 */
package com.draterio.app.recommend.entity

data class CommunityLabelData (
    var first_page: Boolean,
    var last_page: Boolean,
    var list: ArrayList<CommunityLabel>,
    var page_num: Int,
    var page_size: Int,
    var pages: Int,
    var total: Int,
)
