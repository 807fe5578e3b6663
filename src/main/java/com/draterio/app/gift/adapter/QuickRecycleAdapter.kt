package com.draterio.app.gift.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class QuickRecycleAdapter<T>(data: List<T>?) :
    BaseQuickAdapter<T, BaseViewHolder>(data) {
    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {
        // The layout always comes from the subclass, not from the passed id
        val holder = super.createBaseViewHolder(parent, getGetLayoutResId())
        return holder
    }

    /**
     * Layout every row of the subclass inflates; it overrides whatever id the base adapter passes
     * in.
     */
    protected abstract fun getGetLayoutResId(): Int
}
