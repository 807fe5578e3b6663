/*
 * Declares member-list callbacks where success and failure both carry isRefresh, and a follow
 * change identified by position and userCode.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.CircleUserListEntity

interface CircleUserListView {

    //返回数据
    fun returnDataList(data: CircleUserListEntity?, isRefresh: Boolean)

    //返回失败
    fun returnDataListFailed(isRefresh: Boolean)

    //返回关注状态
    fun returnAttentionChange(isConcern: String, position: Int, userCode: String)

}
