/*
 * Abstract base over BaseQuickAdapter that only passes its three constructors through, leaving
 * item type, holder type, layout id and data to subclasses.
 */
package com.draterio.app.lib.widget.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class KlBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public KlBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public KlBaseQuickAdapter(List<T> data) {
        super(data);
    }

    public KlBaseQuickAdapter(int layoutResId) {
        super(layoutResId);
    }
}
