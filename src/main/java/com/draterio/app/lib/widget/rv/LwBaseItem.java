package com.draterio.app.lib.widget.rv;

/**
 * One row of a {@link LwBaseItemAdapter}: its layout, how it binds, and its click listeners. Rows
 * of one layout share holders.
 *
 * @param <T> the row type the listeners get
 */
public abstract class LwBaseItem<T extends LwBaseItem> {

    private final int layoutResId;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;
    private LwBaseItemAdapter adapter;

    public LwBaseItem(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public abstract void bind(LwItemViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Binds this row again (its data changed).
     */
    public void update() {
        if (adapter != null) {
            adapter.updateItem(this);
        }
    }

    void attach(LwBaseItemAdapter adapter) {
        this.adapter = adapter;
    }

    OnItemClickListener<T> getOnItemClickListener() {
        return onItemClickListener;
    }

    OnItemLongClickListener<T> getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(LwItemViewHolder holder, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        /**
         * @return true when the long press is used up
         */
        boolean onItemLongClick(LwItemViewHolder holder, T item, int position);
    }
}
