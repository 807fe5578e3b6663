package com.draterio.app.recommend.entity

import java.util.ArrayList

/**
 * 评论集合
 */
data class CommentData (
        var first_page : Boolean? =false,
        var last_page : Boolean? =false,
        var list : ArrayList<CommentItemEntity>? = ArrayList(),
        var page_num : Int? =0,
        var page_size : Int? =0,
        var pages : Int? =0,
        var total : Int? =0
)
