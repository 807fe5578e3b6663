/*
 * Declares callbacks for a content list: paged content with a refresh flag, a nullable friend
 * list, like and follow results, a follow change for a listed user, and deletion. Its
 * returnUserConcernState adds an isAdd flag that AttentionView's version lacks and takes the
 * holder first.
 */
package com.draterio.app.recommend.constract.view

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.entity.CircleContentListData
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.viewholder.AttentionViewHolder

import java.util.ArrayList

interface IpContentListView {

    //数据返回
    fun returnContentList(data: CircleContentListData?,refresh: Boolean)

    //返回好友数据
    fun returnAttentionUserList(list: ArrayList<UserInfo>?)

    // 点赞状态改变、
    fun returnLikeState(helper: AttentionViewHolder?, item: VideoContentEntity)

    // 用户关注状态改变、
    fun returnUserConcernState(helper: AttentionViewHolder?, item: VideoContentEntity,isAdd: Boolean)

    // 员工与作者关注状态改变、
    fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?)

    // 删除
    fun returnDeleteState(itemEntity: VideoContentEntity, item: Boolean)


}
