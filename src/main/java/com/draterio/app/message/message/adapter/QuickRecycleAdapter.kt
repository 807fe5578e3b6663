/*
 * Base adapter over BaseQuickAdapter in which each subclass supplies one row layout through
 * getGetLayoutResId. createBaseViewHolder inflates that layout and ignores the layoutResId it is
 * passed.
 */
package com.draterio.app.message.message.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

abstract class QuickRecycleAdapter<T>(data: List<T>?) :
    BaseQuickAdapter<T, BaseViewHolder>(data as MutableList<T>?) {

    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {
        val holder = super.createBaseViewHolder(parent, getGetLayoutResId())
        return holder
    }

    protected abstract fun getGetLayoutResId(): Int
}
