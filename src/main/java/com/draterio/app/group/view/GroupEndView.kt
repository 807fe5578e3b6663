/*
 * Shows an end-state panel whose only control closes the screen. init wires the finish button, and
 * observer ties the panel's visibility to the isEnd flag of each groupBuyData update.
 */
package com.draterio.app.group.view

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.draterio.app.giftcard.R
import com.draterio.app.group.viewmodel.GroupHomeViewModel

class GroupEndView : BaseGroupView {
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

    override fun init() {
        // The tap finishes the host only when context is an Activity; with any other Context it
        // does nothing.
        view.findViewById<View>(R.id.finish).setOnClickListener {
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }

    override fun close() {

    }

    override fun load() {

    }

    override fun getLayout(): Int {
        return R.layout.group_home_end
    }

    override fun observer() {
        viewModel.groupBuyData.observe(owner) {
            // Visible exactly when isEnd is true. This does not look at any of the flags
            // GroupCreateView uses.
            if (it.isEnd) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }
}
