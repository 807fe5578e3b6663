package com.draterio.app.lib.widget.rv;

/**
 * A plain row: subclasses call super.bind and then fill their views.
 */
public class LwCommonItem extends LwBaseItem<LwCommonItem> {

    public LwCommonItem(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
    }

    /**
     * Hands a row's action to its owner.
     */
    public interface LwSupplier<T> {
        T get();
    }
}
