/*
 * Declares a nullable circle-list result and a failure signal, each carrying isRefresh.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.CommunityMyCircleEntity

interface CommunityMyCircleListView {

    //失败
    fun onListFailed(isRefresh: Boolean)

    // 获取圈子列表数据
    fun returnSelectLabels(data: CommunityMyCircleEntity?, isRefresh: Boolean)

}
