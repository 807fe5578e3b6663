/*
 * Shows a list of floor objects in a RecyclerView, with each item choosing its layout and binding
 * itself. getItemViewType returns the item's viewType(), and onCreateViewHolder inflates that same
 * number as a layout resource, so viewType() must be a layout id. Every list element must be a
 * KotlinFloor, or the casts throw ClassCastException.
 */
package com.draterio.app.lib.recyclerview.kotlin;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.bailian.bailianmobile.libs.recyclerview.ui.kotlin.KotlinFloor;
import cn.com.bailian.bailianmobile.libs.recyclerview.ui.kotlin.KotlinHolder;

import java.util.List;

public class KAdapter extends RecyclerView.Adapter<KotlinHolder> {

    /**
     * Holds the caller's list itself, not a copy, so later changes show only after a notify call.
     */
    private final List<Object> list;

    public KAdapter(List<Object> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public KotlinHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KotlinHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(viewType, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull KotlinHolder holder, int position) {
        KotlinFloor floor = (KotlinFloor) list.get(position);
        floor.onBindHolder(holder);
    }

    @Override
    public int getItemViewType(int position) {
        KotlinFloor floor = (KotlinFloor) list.get(position);
        return floor.viewType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
