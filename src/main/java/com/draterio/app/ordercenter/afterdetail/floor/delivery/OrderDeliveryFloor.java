/*
 * Shows one after-sales delivery row: the tracking number, the carrier name and the total price.
 * bind fills the texts, then shows or hides the number, carrier, after-sales and price rows
 * according to orderState and recipient_type. It also attaches click listeners that forward the
 * entity to its mItemEvent callback, but only for states 11 or 13.
 */
package com.draterio.app.ordercenter.afterdetail.floor.delivery;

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
 * 售后单物流 显示对象
 */
public class OrderDeliveryFloor extends BaseFloorHolder<Floor<OrderDeliveryEntity>> {
    private final TextView mTvNumber;
    private final RelativeLayout mRlNumber;
    private final TextView mTvLogistics;
    private final RelativeLayout mRlLogistics;
    private final RelativeLayout mRlAfter;
    private final TextView mTvPrices;
    private final RelativeLayout mRlPrices;
    private final ImageView mNumberBack;
    private final ImageView mExpressBack;

    /**
     * Views are looked up once here and reused on every bind as the holder is recycled.
     */
    public OrderDeliveryFloor(View itemView) {
        super(itemView);
        mTvNumber = itemView.findViewById(R.id.tv_number);
        mRlNumber = itemView.findViewById(R.id.rl_number);
        mTvLogistics = itemView.findViewById(R.id.tv_logistics);
        mRlLogistics = itemView.findViewById(R.id.rl_logistics);
        mRlAfter = itemView.findViewById(R.id.rl_after);
        mTvPrices = itemView.findViewById(R.id.tv_prices);
        mRlPrices = itemView.findViewById(R.id.rl_prices);
        mNumberBack = itemView.findViewById(R.id.im_number_back);
        mExpressBack = itemView.findViewById(R.id.im_express_back);
    }

    @Override
    public void bind(Floor<OrderDeliveryEntity> data) {
        // bind reads the entity's fields directly, so data.getData() must not be null.
        final OrderDeliveryEntity mDeliveryBean = data.getData();
        final OrderDeliveryEntity.OrderLogisticsEvent logisticsEvent = mDeliveryBean.mItemEvent;
        String mShiptranno = mDeliveryBean.shiptranno;
        String mTranSimName = mDeliveryBean.tran_sim_name;
        String mRecipientType = mDeliveryBean.recipient_type;
        // The sign is dropped, so a stored total of -12.5 is passed as 12.5 to
        // OrderUtils.colverPrices before the ¥ prefix is added.
        double mSumPrices = Math.abs(mDeliveryBean.prices);
        final int state = mDeliveryBean.orderState;

        // Each text is always overwritten, with "" for a null or empty value, so a recycled row
        // never shows the previous item's number or carrier.
        setTvMsg(mTvNumber,mShiptranno);
        setTvMsg(mTvLogistics,mTranSimName);
        setTvMsg(mTvPrices,"¥"+OrderUtils.colverPrices(mSumPrices));

        switch (state){
            case 11:
                // For state 11 with recipient_type "1", the after-sales, number and carrier rows
                // are all hidden, leaving only the price row.
                if (!TextUtils.isEmpty(mRecipientType) && TextUtils.equals("1",mRecipientType)){
                    mRlAfter.setVisibility(View.GONE);
                    mRlNumber.setVisibility(View.GONE);
                    mRlLogistics.setVisibility(View.GONE);
                }else{

                    // When both the tracking number and the carrier are empty (for example "" and
                    // null), the after-sales row is shown in place of the tracking rows. If either
                    // one is present, the tracking rows and their arrows are shown.
                    if (TextUtils.isEmpty(mShiptranno) && TextUtils.isEmpty(mTranSimName)){
                        mRlAfter.setVisibility(View.VISIBLE);
                        mRlNumber.setVisibility(View.GONE);
                        mNumberBack.setVisibility(View.GONE);
                        mRlLogistics.setVisibility(View.GONE);
                        mExpressBack.setVisibility(View.GONE);
                    }else{
                        mRlAfter.setVisibility(View.GONE);
                        mRlNumber.setVisibility(View.VISIBLE);
                        mNumberBack.setVisibility(View.VISIBLE);
                        mRlLogistics.setVisibility(View.VISIBLE);
                        mExpressBack.setVisibility(View.VISIBLE);
                    }
                }
                mRlPrices.setVisibility(View.VISIBLE);
                break;
            // State 13 always shows the tracking rows with arrows, whatever the recipient type or
            // field contents.
            case 13:
                mRlAfter.setVisibility(View.GONE);
                mRlNumber.setVisibility(View.VISIBLE);
                mNumberBack.setVisibility(View.VISIBLE);
                mRlLogistics.setVisibility(View.VISIBLE);
                mExpressBack.setVisibility(View.VISIBLE);
                mRlPrices.setVisibility(View.VISIBLE);
                break;
            // States 14 and 15 show the tracking rows without arrow images, in line with the click
            // handlers below, which ignore these states.
            case 14:
            case 15:
                mRlAfter.setVisibility(View.GONE);
                mRlNumber.setVisibility(View.VISIBLE);
                mRlLogistics.setVisibility(View.VISIBLE);
                mRlPrices.setVisibility(View.VISIBLE);
                mNumberBack.setVisibility(View.GONE);
                mExpressBack.setVisibility(View.GONE);
                break;
            default:
                mRlNumber.setVisibility(View.GONE);
                mRlLogistics.setVisibility(View.GONE);
                mRlAfter.setVisibility(View.GONE);
                mRlPrices.setVisibility(View.GONE);
                break;
        }

        // New listeners are set on every bind, and each captures this bind's entity and callback,
        // so a recycled row never forwards a click for an older item. The after-sales row forwards
        // a click only for state 11.
        mRlAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(logisticsEvent != null && 11 == mDeliveryBean.orderState) {
                    logisticsEvent.onLogisticsClick (mDeliveryBean);
                }
            }
        });

        // 监听物流单点击事件
        mRlNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number and carrier rows forward clicks for states 11 and 13. A null
                // mItemEvent turns every click into a no-op.
                if(logisticsEvent != null && ((11 == mDeliveryBean.orderState || 13 == mDeliveryBean.orderState))) {
                    logisticsEvent.onLogisticsClick (mDeliveryBean);
                }
            }
        });

        mRlLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(logisticsEvent != null && (11 == mDeliveryBean.orderState || 13 == mDeliveryBean.orderState)) {
                    logisticsEvent.onLogisticsClick (mDeliveryBean);
                }
            }
        });

    }

    /**
     * Sets the text, or "" when msg is null or empty, so the TextView is never left holding stale
     * content.
     */
    public void setTvMsg(TextView textView, String msg) {
        if(!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        } else {
            textView.setText("");
        }
     }
}
