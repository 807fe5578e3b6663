/*
 * A ViewHolder that caches child-view lookups by id, so repeated binds search the row only once
 * per view.
 */
package com.draterio.app.lib.widget.rv;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a {@link LwBaseItem}'s view; finds the views by id once.
 */
public class LwItemViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public LwItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = views.get(id);
        // An id missing from the layout is stored as null, so it is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException in
        // the caller.
        return (T) view;
    }
}
