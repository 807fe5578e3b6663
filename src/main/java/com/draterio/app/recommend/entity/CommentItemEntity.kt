/*
 * Holds one comment or reply row for an expandable, multi-type list adapter, where the type field
 * sets both its nesting level and its view type. A reply can point back to its top-level comment
 * through parentComment.
 */
package com.draterio.app.recommend.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A comment row; hasMoreChildComment (more replies to fetch) is false unless set.
 */
data class CommentItemEntity(
        var user_info: UserInfo? = null,
        var parent_comment_user_info: UserInfo? = null,
        var at_user_codes: String? = "",
        var at_user_list: ArrayList<UserInfo>? = null,
        var comment_code: String? = "",
        var comment_content: String? = "",
        var content_code: String? = "",
        var create_time: String? = "",
        var first_comment_code: String? = "",
        var is_author: Boolean = false,
        var is_top: String? = "",
        var is_fold: String? = "",
        var is_delete: String? = "",
        var likes: String? = "",
        var parent_code: String? = "",
        var sub_comment_list: SubCommentList? = null,
        var user_code: String? = "",
        var user_head_img: String? = "",
        var user_name: String? = "",
        var is_like: String = "0",
        var addList: ArrayList<CommentItemEntity>? = null,
        //父类
        var type: Int? = 1,
        var parentComment:CommentItemEntity? = null,
        //子类
        var hasMoreChildComment:Boolean = false, //是否显示更多回复
        var show_more: Boolean = false,//是否为显示更多回复的条目
        var top_likes: Boolean = false
) :AbstractExpandableItem<CommentItemEntity>(), MultiItemEntity {

    /**
     * Only type 1 maps to level 0, the top-level comment. Any other value, null included, maps to
     * level 1; for example, type 2 gives 1.
     */
    override fun getLevel(): Int {
        return if (type ==1 ){
            0
        }else{
            1
        }
    }

    override fun getItemType(): Int {
        // A null type falls back to 2, which matches getLevel treating null as level 1.
        return type ?: 2
    }

}
