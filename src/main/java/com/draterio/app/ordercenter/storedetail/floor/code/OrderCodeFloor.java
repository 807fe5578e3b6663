/*
 * Shows the order's QR code floor: an image loaded with Glide, plus three text lines, all taken
 * from the OrderCodeInfo in the bound floor.
 */
package com.draterio.app.ordercenter.storedetail.floor.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;

/**
 * 功能描述:线下订单二维码
 */

public class OrderCodeFloor extends BaseFloorHolder<Floor<OrderCodeInfo>> {
    private final ImageView mImCode;
    private final TextView mTicketOne;
    private final TextView mTicketTwo;
    private final TextView mTicketThree;

    public OrderCodeFloor(View itemView) {
        super(itemView);
        mImCode = itemView.findViewById(R.id.im_two_code);
        mTicketOne = itemView.findViewById(R.id.tv_tv_ticket_one);
        mTicketTwo = itemView.findViewById(R.id.tv_tv_ticket_two);
        mTicketThree = itemView.findViewById(R.id.tv_ticket_three);
    }

    @Override
    public void bind(Floor<OrderCodeInfo> data) {
        final OrderCodeInfo ode = data.getData();
        // The same F7F7F7 color fills the view while the image loads and when loading fails, and a
        // loaded image fades in over 1000 ms.
        Glide.with(mImCode.getContext()).load(ode.pirce_url).placeholder(R.color.order_F7F7F7).error(R.color.order_F7F7F7).
                transition(DrawableTransitionOptions.withCrossFade(1000)).into(mImCode);
        // Each field goes to its own text view, so ticket_text1 to ticket_text3 appear top to
        // bottom in that order.
        mTicketOne.setText(ode.ticket_text1);
        mTicketTwo.setText(ode.ticket_text2);
        mTicketThree.setText(ode.ticket_text3);
    }
}
