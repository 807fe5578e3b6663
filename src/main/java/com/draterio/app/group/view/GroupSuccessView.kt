/*
 * Shows the group-success panel, inflated from group_home_join_success, with a fixed row of five
 * member icons: one marked as head and four with an empty url. observer() registers no LiveData
 * observer and only adds these icons. load() and close() are empty, so there is no timer or shared
 * state to clean up.
 */
package com.draterio.app.group.view

import android.content.Context
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner

import com.draterio.app.giftcard.R
import com.draterio.app.group.viewmodel.GroupHomeViewModel

/**
 * 拼团详情（开团成功状态）
 */
class GroupSuccessView:BaseGroupView {

    /** 参团人列表 */
    var llUser: LinearLayout?= null

    constructor(viewModel: GroupHomeViewModel?,
                context: Context?,
                owner: LifecycleOwner?,
                marginTop: Int) : super(viewModel, context, owner, marginTop) {
    }

    constructor(
        viewModel: GroupHomeViewModel?,
        context: Context?,
        owner: LifecycleOwner?): super(viewModel, context, owner) {
    }

    override fun init() {
        llUser = view.findViewById(R.id.ll_user)
    }


    override fun load() {

    }

    override fun getLayout(): Int {
        return R.layout.group_home_join_success
    }

    override fun observer() {

        // Each call adds five more icons, since the row is not cleared first.
        UserIcon(context).apply {
            setIsActivity(1)
            setIsHead(true)
            llUser?.addView(this)
        }

        for (i in 1..4) {
            UserIcon(context).apply {
                setIsActivity(1)
                setIsHead(false)
                setUrl("")
                llUser?.addView(this)
            }
        }
    }

    override fun close() {
    }
}
