/*
 * Passes a clicked barrage item and its view holder to the listener.
 */
package com.draterio.app.giftcard.barrage;

public interface AdapterListener<T> {
    void onItemClick(BaseGiftCardBarrageApt.BarrageViewHolder<T> holder, T t);
}
