/*
 * List row that shows an order's buttons in a horizontal nested RecyclerView. bind takes the
 * OrderButtonListEntity from the Floor. On first use it creates the OrderButtonAdapter; after that
 * it only swaps the adapter's list, so a recycled row keeps one adapter. A tap on any button is
 * forwarded to the entity's onOrderInfoClick.
 */
package com.draterio.app.ordercenter.button;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;

public class OrderButtonFloor extends BaseFloorHolder<Floor<OrderButtonListEntity>> {

    private final RecyclerView mRvButton;
    private OrderButtonAdapter mButtonAdapter;
    public LinearLayoutManager mLayoutManager;

    public OrderButtonFloor(@NonNull View itemView) {
        super(itemView);
        mRvButton = itemView.findViewById(R.id.rv_button);
        // Horizontal orientation lays the buttons out in a single row.
        mLayoutManager = new LinearLayoutManager(itemView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvButton.setLayoutManager(mLayoutManager);
    }

    @Override
    public void bind(Floor<OrderButtonListEntity> orderListEntityFloor) {
        OrderButtonListEntity buttonListEntity = orderListEntityFloor.getData();
        // Captured on each bind, so the click callback set below reports to this row's current
        // entity rather than to one from an earlier bind.
        OrderButtonListEntity.OrderButtonEvent orderButtonEvent = buttonListEntity.itemEvent;
        // The first bind creates and attaches the adapter; later binds of a recycled holder reuse
        // it and only replace the list.
        if (mButtonAdapter == null) {
            mButtonAdapter = new OrderButtonAdapter(buttonListEntity.mButtonEntityList);
            mRvButton.setAdapter(mButtonAdapter);
        } else {
            mButtonAdapter.setAdvListBeanList(buttonListEntity.mButtonEntityList);
        }

        // The listener is replaced on each bind; if the entity's event is null, taps do nothing.
        mButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
            @Override
            public void onGoodButtonClick(OrderButtonEntity buttonEntity) {
                if (orderButtonEvent != null) {
                    orderButtonEvent.onOrderInfoClick();
                }
            }
        });

    }
}
