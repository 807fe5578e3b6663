package com.draterio.app.lib.widget.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of {@link LwBaseItem}s: each row is made from its item's layout and bound by
 * the item. The adapter shows the caller's own list, so changes to it show after
 * notifyDataSetChanged.
 */
public class LwBaseItemAdapter<T extends LwBaseItem> extends RecyclerView.Adapter<LwItemViewHolder> {

    private List<? extends T> items = new ArrayList<>();

    public void setItems(List<? extends T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /**
     * Empties the list.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Binds the row again (its data changed).
     */
    public void updateItem(LwBaseItem item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutResId();
    }

    @NonNull
    @Override
    public LwItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new LwItemViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final LwItemViewHolder holder, int position) {
        final LwBaseItem item = items.get(position);
        item.attach(this);
        // The row's listeners go on first, so a bind that sets its own on itemView wins.
        final LwBaseItem.OnItemClickListener click = item.getOnItemClickListener();
        holder.itemView.setOnClickListener(click == null ? null : v ->
                click.onItemClick(holder, item, holder.getBindingAdapterPosition()));
        final LwBaseItem.OnItemLongClickListener longClick = item.getOnItemLongClickListener();
        holder.itemView.setOnLongClickListener(longClick == null ? null : v ->
                longClick.onItemLongClick(holder, item, holder.getBindingAdapterPosition()));
        item.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
