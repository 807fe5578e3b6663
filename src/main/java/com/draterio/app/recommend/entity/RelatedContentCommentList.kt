package com.draterio.app.recommend.entity

import java.util.ArrayList

//   "list": [
// ]
data class RelatedContentCommentList(
        val list: ArrayList<CommentItemEntity>? = null
)
