/*
 * A base list item that only passes its layout id to LwBaseItem. bind does nothing, so subclasses
 * fill their own views; MgSupplier is a no-argument callback.
 */
package com.draterio.app.message.message.adapter.fan;

import com.draterio.app.lib.widget.rv.LwBaseItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;

public class MgCommonItem<T extends LwBaseItem> extends LwBaseItem<T> {

    public interface MgSupplier<T>{
        T get();
    }

    public MgCommonItem(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {

    }
}
