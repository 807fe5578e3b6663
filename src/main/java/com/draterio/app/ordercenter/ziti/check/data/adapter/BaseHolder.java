package com.draterio.app.ordercenter.ziti.check.data.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Row holder of BaseAdapter: keeps the row's view binding so subclasses bind data to its views.
 */
public class BaseHolder<V extends ViewBinding> extends RecyclerView.ViewHolder {

    private final V viewBinding;

    public BaseHolder(@NonNull V viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }

    public V getViewBinding() {
        return viewBinding;
    }
}
