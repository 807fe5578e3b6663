/*
 * Holds one page of CommentItemEntity replies with paging counters.
 */
package com.draterio.app.recommend.entity

import java.util.ArrayList

/**
 * list defaults to null, not an empty list, so readers must null-check it.
 */
data class SubCommentList(
    var first_page:Boolean? = false,
    var last_page:Boolean? = false,
    var list:ArrayList<CommentItemEntity>? = null,
    var page_num:Int? = 0,
    var page_size:Int? = 0,
    var pages:Int? = 0,
    var total:Int? = 0,
)
