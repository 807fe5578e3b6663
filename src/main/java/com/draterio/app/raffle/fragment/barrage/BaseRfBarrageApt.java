/*
 * Bridges the page's own AdapterListener type to the library's listener type at construction;
 * everything else comes from the library's BarrageAdapter.
 */
package com.draterio.app.raffle.fragment.barrage;

import android.content.Context;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.model.DataSource;

/**
 * 抽奖页弹幕适配器的基类：在弹幕库的适配器上接抽奖页自己的点击回调 AdapterListener
 * （为 null 时点击不回调）。子类给出条目布局和 BarrageViewHolder。
 */
public abstract class BaseRfBarrageApt<T extends DataSource> extends BarrageAdapter<T> {

    public BaseRfBarrageApt(final AdapterListener<T> listener, Context context) {
        // A null page listener is passed on as null rather than wrapped, so the wrapper never
        // calls through a null reference; otherwise each item click is forwarded unchanged with
        // the same holder and item.
        super(listener == null ? null : new com.orient.tea.barragephoto.adapter.AdapterListener<T>() {
            @Override
            public void onItemClick(BarrageViewHolder<T> holder, T item) {
                listener.onItemClick(holder, item);
            }
        }, context);
    }
}
