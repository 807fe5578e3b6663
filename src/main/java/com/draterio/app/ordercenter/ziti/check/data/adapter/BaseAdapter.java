/*
 * Generic RecyclerView adapter base that keeps a reference to the caller's list. It creates each
 * holder from the ViewBinding a subclass inflates and hands each position's item to the subclass
 * for binding.
 */
package com.draterio.app.ordercenter.ziti.check.data.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseAdapter<T, V extends ViewBinding> extends RecyclerView.Adapter<BaseHolder> {
    private List<T> data;

    public BaseAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public BaseHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseHolder<V>(onBindingView(parent));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        onBindingData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no position is ever bound from it.
        return data==null?0:data.size();
    }

    /**
     * Neither this nor the add methods notify RecyclerView; callers must do so after changing the
     * list.
     */
    public void setData(List<T> data) {
        this.data = data;
    }

    public void addAdll(List<T> list){
        if (data!=null)
        data.addAll(list);
    }

    public void addData(T item){
        if (data!=null)
        data.add(item);
    }


    protected abstract V onBindingView(ViewGroup parent);

    protected abstract void onBindingData(BaseHolder<V> holder, T itemData, int position);

    public List<T> getData() {
        return data;
    }
}
