/*
 * Holds one page of RecommendItemEntity records with paging counts and an availability flag.
 */
package com.draterio.app.recommend.entity

import java.util.ArrayList

/**
 * All six properties are required, since none has a default.
 */
data class DetailRelatedContentData(
    var page_num: Int,
    var page_size: Int,
    var record_count: Int,
    var pages: Int,
    var paging_available: Boolean,
    var records: ArrayList<RecommendItemEntity>
)
