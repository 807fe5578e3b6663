// Stand-in for com.orient.tea.barragephoto.adapter.AdapterListener (Muti-Barrage library, not
// served here): told which barrage item was tapped (when the view's options allow clicks).
package com.orient.tea.barragephoto.adapter;

public interface AdapterListener<T> {
    void onItemClick(BarrageAdapter.BarrageViewHolder<T> holder, T item);
}
