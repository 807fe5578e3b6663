/*
 * List item for rf_box_item: bind looks up im_box and forwards its clicks to the RfBoxItemClick
 * given at construction. When the callback is null, a click does nothing.
 */
package com.draterio.app.raffle.fragment.apt;

import android.view.View;
import android.widget.ImageView;

import com.draterio.app.lib.widget.rv.LwCommonItem;
import com.draterio.app.lib.widget.rv.LwItemViewHolder;
import com.draterio.app.raffle.R;

public class RfBoxItem extends LwCommonItem {

    private ImageView mImBox;
    private RfBoxItemClick mItemClick;

    public RfBoxItem(RfBoxItemClick click) {
        super(R.layout.rf_box_item);
        mItemClick = click;
    }

    @Override
    public void bind(LwItemViewHolder holder, int position) {
        super.bind(holder, position);

        // Reassigned on every bind, so the field always points at the view of the holder bound
        // most recently.
        mImBox = (ImageView) holder.findViewById(R.id.im_box);
        mImBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClick != null) {
                    mItemClick.onBoxClick(view);
                }
            }
        });
    }

    public interface RfBoxItemClick {

        void onBoxClick(View view);
    }
}
