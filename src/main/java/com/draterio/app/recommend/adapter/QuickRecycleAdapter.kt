/*
 * Base for the adapters here; each subclass supplies one fixed row layout instead of passing one
 * to the constructor.
 */
package com.draterio.app.recommend.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @Desc: RecycleView快速通用类
 */
abstract class QuickRecycleAdapter<T> : BaseQuickAdapter<T, BaseViewHolder> {

    constructor(data: List<T>?) : super(data)

    /**
     * The layoutResId chosen by BaseQuickAdapter is ignored, and every row is inflated from the
     * subclass's layout.
     */
    override fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): BaseViewHolder {

        return super.createBaseViewHolder(parent, getGetLayoutResId())
    }
    /**
     * 返回 item 的 layout id
     */
    protected abstract fun getGetLayoutResId(): Int
}
