/*
 * Binds one tracking row. The entity's topLine and bottomLine flags hide the top or bottom
 * connector view, and the month, time and detail texts fill three TextViews.
 */
package com.draterio.app.ordercenter.logistics.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;

public class OrderLogisticsFloor extends BaseFloorHolder<Floor<OrderLogisticsEntity>> {

    private final TextView mTvMonth;
    private final TextView mTvTime;
    private final TextView mTvDetail;
    private final View mViTop;
    private final View mViBottom;

    public OrderLogisticsFloor(View itemView) {
        super(itemView);
        mTvMonth = itemView.findViewById(R.id.tv_month);
        mTvTime = itemView.findViewById(R.id.tv_time);
        mTvDetail = itemView.findViewById(R.id.tv_detail);
        mViTop = itemView.findViewById(R.id.vi_top);
        mViBottom = itemView.findViewById(R.id.vi_bottom);
    }

    @Override
    public void bind(Floor<OrderLogisticsEntity> combine) {
        OrderLogisticsEntity entity = combine.getData();
        // A floor without data returns early and leaves whatever the recycled view showed before.
        if (entity == null ){
            return;
        }
        if(entity.topLine) {
            // INVISIBLE keeps the view's space in the layout; each visibility change is also
            // reported to VdsAgent.
            mViTop.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mViTop, View.INVISIBLE);
        } else {
            mViTop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mViTop, View.VISIBLE);
        }
        if(entity.bottomLine) {
            mViBottom.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(mViBottom, View.INVISIBLE);
        } else {
            mViBottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mViBottom, View.VISIBLE);
        }
        setTvMsg(mTvMonth,entity.month);
        setTvMsg(mTvTime,entity.time);
        setTvMsg(mTvDetail,entity.detail);
    }

    /**
     * Null or empty text clears the view instead of leaving a recycled row's old value.
     */
    public void setTvMsg(TextView tv,String msg){
        if (!TextUtils.isEmpty(msg)){
            tv.setText(msg);
        }else {
            tv.setText("");
        }
    }
}
