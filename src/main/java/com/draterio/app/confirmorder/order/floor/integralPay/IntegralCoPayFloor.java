/*
 * Binds the payment-summary row of the integral order page from a CoPayEntity. bind shows the
 * payable total, prefixed with ¥ and formatted by CoUtils.colverPrices. It also shows the user's
 * points balance followed by 积分. The constructor looks up every child view once, and bind writes
 * text only through setTvMsg.
 */
package com.draterio.app.confirmorder.order.floor.integralPay;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoIntegralBean;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.CoTotalBean;
import com.draterio.app.confirmorder.order.floor.pay.CoPayEntity;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

/**
 * 支付方式
 */
public class IntegralCoPayFloor extends BaseFloorHolder<Floor<CoPayEntity>> {

    private final TextView mAllFee;
    private final TextView mTvCoupons;
    private final RelativeLayout mRlCoupon;
    private final TextView mIntegral;
    private final RelativeLayout mRlIntegral;
    private final TextView mTvNameTips;
    private final TextView mTvFreight;

    public IntegralCoPayFloor(View itemView) {
        super(itemView);


        mAllFee = itemView.findViewById(R.id.tv_all_fee);
        mTvCoupons = itemView.findViewById(R.id.tv_coupons);
        mRlCoupon = itemView.findViewById(R.id.rl_coupon);
        mIntegral = itemView.findViewById(R.id.tv_integral);
        mRlIntegral = itemView.findViewById(R.id.rl_integral);
        mTvNameTips = itemView.findViewById(R.id.tv_name_tips);
        mTvFreight = itemView.findViewById(R.id.tv_freight);
    }

    @Override
    public void bind(Floor<CoPayEntity> beans) {
        //原始数据
        CoPayEntity data = beans.getData();
        CoPayEntity.CoPayEvent itemEvent = data.itemEvent;
        // mTotalBean is read without a null check, so the entity must carry a total before bind
        // runs.
        final CoTotalBean mTotalBean = data.mTotalBean;
        final CoIntegralBean mIntegralBean = data.mIntegralBean;
        final CoParam mOrderParam = data.mOrderParam;
        data.getmCoupons();
        data.getPostageCoupons();


        //应付款金额
        setTvMsg(mAllFee, "¥" + CoUtils.colverPrices(mTotalBean.all_fee));


        //积分信息
        if (mIntegralBean != null) {
            // A points balance of 1200 shows as 1200积分. With no points bean the field shows 0积分
            // rather than staying blank.
            setTvMsg(mIntegral, mIntegralBean.usr_point + "积分");
        } else {
            setTvMsg(mIntegral, 0 + "积分");
        }


    }

    /**
     * Empty or null text is written as an empty string, so a reused view shows nothing stale.
     */
    public void setTvMsg(TextView view, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            view.setText(msg);
        } else {
            view.setText("");
        }
    }

}
