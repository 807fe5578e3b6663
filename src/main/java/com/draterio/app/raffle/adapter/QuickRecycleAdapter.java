/*
 * Base for the quick adapters here; each subclass supplies its row layout through getLayoutResId,
 * and createBaseViewHolder uses that id in place of the one it is given.
 */
package com.draterio.app.raffle.adapter;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class QuickRecycleAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public QuickRecycleAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return super.createBaseViewHolder(parent, getLayoutResId());
    }

    protected abstract @LayoutRes int getLayoutResId();
}
