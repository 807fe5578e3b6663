/*
 * An item using msg_look_all_item whose click calls the given supplier's get and ignores what it
 * returns. A null supplier makes the click do nothing.
 */
package com.draterio.app.message.message.adapter.fan;

import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.message.R;

public class MgLookAllItem extends MgCommonItem {


    public MgLookAllItem(MgSupplier supplier) {
        super(R.layout.msg_look_all_item);
        setOnItemClickListener((holder, item, position) -> {
            if(supplier != null){
                supplier.get();
            }
        });
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

    }
}
