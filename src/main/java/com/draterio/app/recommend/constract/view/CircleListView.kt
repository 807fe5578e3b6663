/*
 * Declares callbacks for joined and created circle lists, both nullable, and a join-or-leave
 * success signal.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.CircleListData

interface CircleListView {

    //我加入的
    fun returnJoinCircle(data: CircleListData?)

    //创建的
    fun returnMasterCircle(data: CircleListData?)

    //加入、退出成功
    fun retrunAddSuccess(isCancel: Boolean)


}
