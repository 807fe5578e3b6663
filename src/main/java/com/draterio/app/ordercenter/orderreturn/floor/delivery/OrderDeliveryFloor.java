/*
 * Binds an OrderDeliveryEntity to the return logistics and refund row. The order state chooses
 * which sub-rows show: after-sales entry, waybill, transport method, their backgrounds and the
 * refund amount. Click listeners are set on each bind and call the entity's own mItemEvent only in
 * the states where the rows are meant to be tappable.
 */
package com.draterio.app.ordercenter.orderreturn.floor.delivery;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.utils.OrderUtils;

/**
 * 描述：退货单详情-物流信息楼层
 */
public class OrderDeliveryFloor extends BaseFloorHolder<Floor<OrderDeliveryEntity>> {

    private final TextView mTvNumber;
    private final RelativeLayout mRlNumber;
    private final TextView mTvLogistics;
    private final RelativeLayout mRlLogistics;
    private final RelativeLayout mRlAfter;
    private final TextView mTvPrices;
    private final RelativeLayout mRlPrices;
    /**
     * Background images beside the waybill and transport rows; only states 11, 13, 14 and 15
     * change their visibility.
     */
    private final ImageView mNumberBack;
    private final ImageView mExpressBack;

    public OrderDeliveryFloor(View itemView) {
        super(itemView);

        mTvNumber = itemView.findViewById(R.id.tv_number);//运单号
        mRlNumber = itemView.findViewById(R.id.rl_number);//运单号布局
        mTvLogistics = itemView.findViewById(R.id.tv_logistics);//运输方式
        mRlLogistics = itemView.findViewById(R.id.rl_logistics);//运输方式布局
        mRlAfter = itemView.findViewById(R.id.rl_after);//申请售后显示

        mTvPrices = itemView.findViewById(R.id.tv_prices);//金额
        mRlPrices = itemView.findViewById(R.id.rl_prices);//金额显示
        mNumberBack = itemView.findViewById(R.id.im_number_back);//运单号背景
        mExpressBack = itemView.findViewById(R.id.im_express_back);//物流背景
    }

    /**
     * 绑定订单详情-物流信息楼层及赋值
     * @param floor 实体类
     */
    @Override
    public void bind(Floor<OrderDeliveryEntity> floor) {

        final OrderDeliveryEntity deliveryEntity = floor.getData();
        // Read once here and captured by the click listeners below.
        final OrderDeliveryEntity.OrderLogisticsEvent logisticsEvent = deliveryEntity.mItemEvent;

        setTvMsg(mTvNumber, deliveryEntity.shiptranno);//运单号
        setTvMsg(mTvLogistics, deliveryEntity.tran_sim_name);//运输方式
        // The amount is shown without its sign; for example, -25.5 is passed on as 25.5 and shown
        // after "¥".
        double price = Math.abs(deliveryEntity.prices);
        setTvMsg(mTvPrices, "¥"+OrderUtils.colverPrices(price));//退款金额显示

        switch (deliveryEntity.orderState) {

            case 11://请退货
                // Recipient type "1" hides the after-sales, waybill and transport rows, so only
                // the price row stays visible.
                if (!TextUtils.isEmpty(deliveryEntity.recipient_type) && TextUtils.equals("1", deliveryEntity.recipient_type)) {//好友等待退货

                    mRlAfter.setVisibility(View.GONE);
                    mRlNumber.setVisibility(View.GONE);
                    mRlLogistics.setVisibility(View.GONE);
                } else {//用户主动发起售后

                    // If both waybill and transport are empty, only the after-sales entry shows.
                    // If either one is set, both rows and their backgrounds show.
                    if (TextUtils.isEmpty(deliveryEntity.shiptranno) && TextUtils.isEmpty(deliveryEntity.tran_sim_name)) {
                        mRlAfter.setVisibility(View.VISIBLE);//申请售后
                        mRlNumber.setVisibility(View.GONE);
                        mNumberBack.setVisibility(View.GONE);
                        mRlLogistics.setVisibility(View.GONE);
                        mExpressBack.setVisibility(View.GONE);
                    } else {//请退货并填写物流信息

                        mRlAfter.setVisibility(View.GONE);
                        mRlNumber.setVisibility(View.VISIBLE);
                        mNumberBack.setVisibility(View.VISIBLE);
                        mRlLogistics.setVisibility(View.VISIBLE);
                        mExpressBack.setVisibility(View.VISIBLE);
                    }
                }

                mRlPrices.setVisibility(View.VISIBLE);
                break;
            case 13://退货中
                mRlAfter.setVisibility(View.GONE);
                mRlNumber.setVisibility(View.VISIBLE);
                mNumberBack.setVisibility(View.VISIBLE);
                mRlLogistics.setVisibility(View.VISIBLE);
                mExpressBack.setVisibility(View.VISIBLE);
                mRlPrices.setVisibility(View.VISIBLE);
                break;
            case 14://退款中
            // State 15 shows the same rows as 14. Waybill and transport stay visible here, but
            // their backgrounds are hidden.
            case 15:
                mRlAfter.setVisibility(View.GONE);
                mRlNumber.setVisibility(View.VISIBLE);
                mRlLogistics.setVisibility(View.VISIBLE);
                mRlPrices.setVisibility(View.VISIBLE);
                mNumberBack.setVisibility(View.GONE);
                mExpressBack.setVisibility(View.GONE);
                break;
            default:
                // Any other state hides all four rows, including the price row.
                mRlNumber.setVisibility(View.GONE);
                mRlLogistics.setVisibility(View.GONE);
                mRlAfter.setVisibility(View.GONE);
                mRlPrices.setVisibility(View.GONE);
                break;
        }

        // Each bind sets new listeners, which replace those from an earlier bind of this holder.
        mRlAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fires only in state 11, the only state in which this code makes the after-sales
                // row visible.
                if (logisticsEvent != null && 11 == deliveryEntity.orderState) {
                    //订单详情--申请售后监听
                    logisticsEvent.onLogisticsClick(deliveryEntity);
                }
            }
        });

        mRlNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fires in states 11 and 13 only. In states 14 and 15 the row is visible, but
                // tapping it does nothing.
                if (logisticsEvent != null && (11 == deliveryEntity.orderState || 13 == deliveryEntity.orderState)) {
                    //订单详情--运单号点击监听
                    logisticsEvent.onLogisticsClick(deliveryEntity);
                }
            }
        });

        mRlLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (logisticsEvent != null && (11 == deliveryEntity.orderState || 13 == deliveryEntity.orderState)) {
                    //订单详情--运输方式点击监听
                    logisticsEvent.onLogisticsClick(deliveryEntity);
                }
            }
        });
    }

    /**
     * 公用方法设置相关控件值
     * @param view
     * @param content
     */
    public void setTvMsg(TextView view, String content) {

        // Null or empty content clears the text, so a reused holder never shows a value from an
        // earlier entity.
        if (!TextUtils.isEmpty(content)) {
            view.setText(content);
        } else {
            view.setText("");
        }
    }
}
