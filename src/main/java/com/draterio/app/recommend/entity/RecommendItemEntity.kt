package com.draterio.app.recommend.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RecommendItemEntity(
        var isExpend: Boolean = false
) : VideoContentEntity(), MultiItemEntity {

    // 置顶评论code: the comment the related post's comment list is anchored on
    var top_comment_code: String? = ""

    // content type "1" maps to item type 2, everything else to 1
    override fun getItemType(): Int {
        // Throws if type is null or not an integer string; there is no fallback item type.
        return if (type!!.toInt() == 1) {
            2
        } else {
            1
        }
    }

}
