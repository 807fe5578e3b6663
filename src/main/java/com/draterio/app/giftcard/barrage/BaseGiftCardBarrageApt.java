package com.draterio.app.giftcard.barrage;

import android.content.Context;

import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.model.DataSource;

/**
 * Base of the gift card barrage adapters: the barrage library's adapter with the gift card's own
 * click callback AdapterListener (null means taps are not reported). Subclasses give the item
 * layout and a BarrageViewHolder.
 */
public abstract class BaseGiftCardBarrageApt<T extends DataSource> extends BarrageAdapter<T> {

    public BaseGiftCardBarrageApt(final AdapterListener<T> listener, Context context) {
        super(listener == null ? null : new com.orient.tea.barragephoto.adapter.AdapterListener<T>() {
            @Override
            public void onItemClick(BarrageViewHolder<T> holder, T item) {
                listener.onItemClick(holder, item);
            }
        }, context);
    }
}
