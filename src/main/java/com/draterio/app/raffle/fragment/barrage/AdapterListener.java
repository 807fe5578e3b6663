package com.draterio.app.raffle.fragment.barrage;

/**
 * Callback that receives a clicked barrage row's holder and its message.
 */
public interface AdapterListener<T> {
    void onItemClick(BaseRfBarrageApt.BarrageViewHolder<T> holder, T message);
}
