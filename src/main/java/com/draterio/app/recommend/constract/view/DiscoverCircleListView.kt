/*
 * Declares callbacks for a circle discovery list: paged circle results and their failure, both
 * with a refresh flag, plus tag data, join or leave success, and a CCResult failure.
 */
package com.draterio.app.recommend.constract.view

import com.billy.cc.core.component.CCResult
import com.draterio.app.recommend.entity.DiscoverCircleListData
import com.draterio.app.recommend.entity.ReTagListResult

interface DiscoverCircleListView {


    // 获取圈子列表数据
    fun returnSelectLabels(data: DiscoverCircleListData?,isRefresh:Boolean)

    // 获取圈子列表失败
    fun getLabelsFailed(isRefresh:Boolean)

    //获取标签列表数据
    fun returnTagListData(data: ReTagListResult?)

    //加入、退出成功
    fun retrunAddSuccess(isCancel: Boolean)

    //网络失败
    fun onListFailed(result: CCResult)
}
