package com.draterio.app.lib.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 楼层的 ViewHolder: made by a {@link BaseFloorHolderFactory}, bound with its floor (usually a
 * {@code Floor<Entity>}) each time the list shows it.
 */
public abstract class BaseFloorHolder<T> extends RecyclerView.ViewHolder {

    public BaseFloorHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T data);
}
