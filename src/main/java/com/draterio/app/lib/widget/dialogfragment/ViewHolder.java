/*
 * Looks up views under the root passed in and caches them by id in a SparseArray, so later lookups
 * of the same id skip findViewById.
 */
package com.draterio.app.lib.widget.dialogfragment;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * The views of a {@link BaseNiceDialog}'s layout, found by id once and kept.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id not found caches null, so the next call for that id searches again.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong expected type fails at the caller; for example,
        // setText on a view that is not a TextView throws ClassCastException.
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }
}
