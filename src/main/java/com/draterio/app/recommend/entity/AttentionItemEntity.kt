/*
 * A row in the attention list that extends VideoContentEntity and reports a view type to a
 * multi-type adapter.
 */
package com.draterio.app.recommend.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AttentionItemEntity(
    var attention_user_list: ArrayList<UserInfo>? = null,//用户信息
    var myCircleList: ArrayList<CommunityMyCircleItemEntity>? = null
) : VideoContentEntity(), MultiItemEntity {
    /**
     * The checks run in a fixed order. A non-null user list gives 1, and otherwise a non-null
     * circle list gives 0. Failing both, a resource_type of "1" gives 3 and any other value gives
     * 2.
     */
    override fun getItemType(): Int {
        if (attention_user_list != null) return 1
        if (myCircleList != null) return 0
        return if ("1" == resource_type) {
            3
        } else {
            2
        }
    }
}
