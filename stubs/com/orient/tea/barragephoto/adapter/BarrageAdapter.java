// Stand-in for com.orient.tea.barragephoto.adapter.BarrageAdapter (Muti-Barrage library, not
// served here), written from the app's calls: holds the items a BarrageView sends across and makes
// their views from the layout getItemLayout names and the holder onCreateViewHolder returns.
// Views that have left the screen are kept per layout and bound again.
package com.orient.tea.barragephoto.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orient.tea.barragephoto.model.DataSource;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public abstract class BarrageAdapter<T extends DataSource> {

    /** Binds one item's view. */
    public abstract static class BarrageViewHolder<T> {

        final View mItemView;
        int mLayoutRes;
        T mItem;

        public BarrageViewHolder(View itemView) {
            mItemView = itemView;
        }

        protected abstract void onBind(T data);
    }

    /** Lets a BarrageView know the adapter has new items. */
    public interface Host {
        void onDataAdded();
    }

    private final AdapterListener<T> mListener;
    private final Context mContext;
    private final List<T> mItems = new ArrayList<>();
    private final SparseArray<Deque<BarrageViewHolder<T>>> mRecycled = new SparseArray<>();
    private Host mHost;

    public BarrageAdapter(AdapterListener<T> listener, Context context) {
        mListener = listener;
        mContext = context;
    }

    protected abstract BarrageViewHolder<T> onCreateViewHolder(View root, int type);

    public abstract int getItemLayout(T t);

    /** Adds items to send across; null adds none. */
    public void addList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mItems.addAll(list);
        if (mHost != null) {
            mHost.onDataAdded();
        }
    }

    public void setHost(Host host) {
        mHost = host;
    }

    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int index) {
        return mItems.get(index);
    }

    /** A bound view for the item (reused when one of its layout is free); clicks go to the listener if clickable. */
    public View obtainView(ViewGroup parent, final T item, boolean clickable) {
        int layout = getItemLayout(item);
        Deque<BarrageViewHolder<T>> pool = mRecycled.get(layout);
        BarrageViewHolder<T> holder = pool == null ? null : pool.poll();
        if (holder == null) {
            View view = LayoutInflater.from(mContext == null ? parent.getContext() : mContext)
                    .inflate(layout, parent, false);
            holder = onCreateViewHolder(view, item.getType());
            holder.mLayoutRes = layout;
            holder.mItemView.setTag(R.id.barrage_view_holder, holder);
        }
        holder.mItem = item;
        holder.onBind(item);
        final BarrageViewHolder<T> h = holder;
        if (clickable && mListener != null) {
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(h, h.mItem);
                }
            });
        } else {
            holder.mItemView.setOnClickListener(null);
            holder.mItemView.setClickable(false);
        }
        return holder.mItemView;
    }

    /** Takes back a view that has left the screen. */
    @SuppressWarnings("unchecked")
    public void recycleView(View view) {
        Object tag = view.getTag(R.id.barrage_view_holder);
        if (!(tag instanceof BarrageViewHolder)) {
            return;
        }
        BarrageViewHolder<T> holder = (BarrageViewHolder<T>) tag;
        Deque<BarrageViewHolder<T>> pool = mRecycled.get(holder.mLayoutRes);
        if (pool == null) {
            pool = new ArrayDeque<>();
            mRecycled.put(holder.mLayoutRes, pool);
        }
        holder.mItem = null;
        pool.push(holder);
    }
}
