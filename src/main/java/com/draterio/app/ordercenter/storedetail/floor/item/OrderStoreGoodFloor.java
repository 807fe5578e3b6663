/*
 * Shows one purchased goods line. The constructor looks up the seven text views once, and bind
 * copies the matching OrderStoreGoodInfo fields into them without any parsing or checks.
 */
package com.draterio.app.ordercenter.storedetail.floor.item;

import android.view.View;
import android.widget.TextView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;

public class OrderStoreGoodFloor extends BaseFloorHolder<Floor<OrderStoreGoodInfo>> {

    private final TextView mItemId;
    private final TextView mItemName;
    private final TextView mRetailPrice;
    private final TextView mDiscount;
    private final TextView mTradePrice;
    private final TextView mQty;
    private final TextView mTradeAmount;

    public OrderStoreGoodFloor(View itemView) {
        super(itemView);
        mItemId = itemView.findViewById(R.id.tv_item_id);
        mItemName = itemView.findViewById(R.id.tv_item_name);
        mRetailPrice = itemView.findViewById(R.id.tv_retail_price);
        mDiscount = itemView.findViewById(R.id.tv_discount);
        mTradePrice = itemView.findViewById(R.id.tv_trade_price);
        mQty = itemView.findViewById(R.id.tv_qty);
        mTradeAmount = itemView.findViewById(R.id.tv_trade_amount);
    }

    @Override
    public void bind(Floor<OrderStoreGoodInfo> data) {
        // The retail price, trade price and trade amount get a "¥" prefix. The id, name, discount
        // and quantity are shown exactly as given, so a null price shows as "¥null".
        OrderStoreGoodInfo orderStoreGoodInfo = data.getData();
        mItemId.setText(orderStoreGoodInfo.item_num_id);
        mItemName.setText(orderStoreGoodInfo.item_name);
        mRetailPrice.setText("¥" + orderStoreGoodInfo.retail_price);
        mDiscount.setText(orderStoreGoodInfo.discount);
        mTradePrice.setText("¥" + orderStoreGoodInfo.trade_price);
        mQty.setText(orderStoreGoodInfo.qty);
        mTradeAmount.setText("¥" + orderStoreGoodInfo.trade_amount);
    }
}
