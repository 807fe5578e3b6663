/*
 * Shows an empty live title row whose only job is closing. A tap on live_title_layout passes the
 * click to VdsAgent and posts a CloseLiveGoodDetailEvent on the default EventBus for whichever
 * subscriber handles it. bind ignores its data, so the row looks the same for every floor.
 */
package com.draterio.app.goodsdetails.floor.live;

import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsLimitCouponsResult;
import com.draterio.app.goodsdetails.event.CloseLiveGoodDetailEvent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

import org.greenrobot.eventbus.EventBus;

/**
 * 详情商品标题
 */
public class LiveTitleEmptyFloor extends BaseFloorHolder<Floor<GoodsLimitCouponsResult>> {

    private FrameLayout live_title_layout;

    public LiveTitleEmptyFloor(View view) {
        super(view);
        live_title_layout = view.findViewById(R.id.live_title_layout);
        live_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(new CloseLiveGoodDetailEvent());
            }
        });
    }

    @Override
    public void bind(Floor<GoodsLimitCouponsResult> data) {

    }
}
