/*
 * Base view holder whose subclasses fill their widgets in bindView from an OnlineBaseHolder row;
 * it keeps the item view, a weak context reference and a per-holder cache of child views.
 */
package com.draterio.app.onlinemall.sort.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.onlinemall.sort.holder.OnlineBaseHolder;

import java.lang.ref.WeakReference;

public abstract class OnlineBaseInfo extends RecyclerView.ViewHolder {

    public WeakReference<Context> mContext;
    public View convertView;
    public SparseArray<View> views;

    public OnlineBaseInfo(View itemView) {
        super(itemView);
        this.convertView = itemView;
        this.mContext = new WeakReference<>(itemView.getContext());
        this.views = new SparseArray<>();
    }

    /**
     * Finds a child by id on first use and caches it, so repeat calls skip findViewById; the cast
     * to T is unchecked.
     */
    public <T extends View> T getView(int res_id){
        View view = views.get(res_id);
        if (view == null){
            view = convertView.findViewById(res_id);
            views.put(res_id,view);
        }
        return (T) view;
    }

    public abstract void bindView(OnlineBaseHolder holder,int postition);
}
