/*
 * Draws the same five-icon row as GroupFailEndView into ll_user of the group_home_fail layout: one
 * head icon and four non-head icons, with no ViewModel data read.
 */
package com.draterio.app.group.view

import android.content.Context
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleOwner

import com.draterio.app.giftcard.R
import com.draterio.app.group.viewmodel.GroupHomeViewModel

class GroupFailView : BaseGroupView {
    constructor(
        viewModel: GroupHomeViewModel,
        context: Context,
        owner: LifecycleOwner,
        marginTop: Int
    ) : super(viewModel, context, owner, marginTop)

    constructor(
        viewModel: GroupHomeViewModel,
        context: Context,
        owner: LifecycleOwner
    ) : super(viewModel, context, owner)

    var llUser: LinearLayout? = null
    override fun init() {
        llUser = view.findViewById(R.id.ll_user)
    }

    override fun close() {

    }

    override fun load() {

    }

    override fun getLayout(): Int {
        return R.layout.group_home_fail
    }

    override fun observer() {
        val item = UserIcon(context)
        item.setIsActivity(1)
        item.setIsHead(true)
        llUser?.addView(item)

        // The loop runs for i = 1 to 4, adding four non-head icons. llUser must already be set by
        // init, and each repeat call adds five more icons, since the row is never cleared.
        for (i in 1..4) {
            val view = UserIcon(context)
            view.setIsActivity(1)
            view.setIsHead(false)
            view.setUrl("")
            llUser?.addView(view)
        }
    }
}
