/*
 * Base view holder for category rows. It keeps the row view, a weak reference to its context, and
 * a cache of child views keyed by id, so getView calls findViewById once per id. Subclasses
 * implement bindView, which both adapters call from onBindViewHolder.
 */
package com.draterio.app.onlinemall.assort.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 分类列表-布局基类
 **/
public abstract class MallBaseHolderInfo extends RecyclerView.ViewHolder {

    public View convertView;
    /**
     * Held weakly so the holder does not keep the context alive; get() returns null once it is
     * collected.
     */
    public WeakReference<Context> mContext;
    public SparseArray<View> views;

    public MallBaseHolderInfo(View convertView) {
        super(convertView);
        this.convertView = convertView;
        this.mContext = new WeakReference<>(convertView.getContext());
        this.views = new SparseArray<>();
    }

    public abstract void bindView(MallBaseAssortHolder holder,int position);

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // An id that is not found caches null, so the lookup runs again on the next call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast; asking for the wrong view type fails with ClassCastException at the
        // caller's assignment.
        T t = (T) view;
        return t;
    }


}
