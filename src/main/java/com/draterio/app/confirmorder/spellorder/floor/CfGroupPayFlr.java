/*
 * Binds the payment info floor of the group-buy confirmation page. The constructor looks up the
 * text views and row layouts once. bind then reads the CoTotalBean from the floor's CfGroupPay and
 * fills those views. The discount row and the head row are hidden when their amount is exactly
 * zero. Freight shows either a price or 包邮. The coupon line always shows a fixed message that
 * group-buy goods take no coupons.
 */
package com.draterio.app.confirmorder.spellorder.floor;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoTotalBean;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

/**
 * 支付信息
 */

public class CfGroupPayFlr extends BaseFloorHolder<Floor<CfGroupPay>> {

    private final TextView mAllFee;
    private final TextView mTvCoupons;
    private final TextView mTvDiscount;
    private final TextView mTvHead;
    private final TextView mTvFreight;
    private final RelativeLayout mRlCoupon;
    private final RelativeLayout mRlDiscount;
    private final RelativeLayout mRlHead;

    public CfGroupPayFlr(View itemView) {
        super(itemView);
        mAllFee = itemView.findViewById(R.id.tv_all_fee);
        mTvCoupons = itemView.findViewById(R.id.tv_coupons);
        mRlCoupon = itemView.findViewById(R.id.rl_coupon);
        mTvDiscount = itemView.findViewById(R.id.tv_discount);
        mRlDiscount = itemView.findViewById(R.id.rl_discount);
        mTvHead = itemView.findViewById(R.id.tv_head);
        mRlHead = itemView.findViewById(R.id.rl_head);
        mTvFreight = itemView.findViewById(R.id.tv_freight);
    }

    @Override
    public void bind(Floor<CfGroupPay> floor) {
        // The floor's data and its mTotalBean must both be non-null, or this line throws a
        // NullPointerException.
        CoTotalBean coTotalBean = floor.getData().mTotalBean;
         setTvMsg(mAllFee, "¥"+ CoUtils.colverPrices(coTotalBean.all_fee));
        mTvCoupons.setText("拼团商品不支持各类优惠券");
        // The test is an exact compare, so any non-zero amount shows the row, including a negative
        // one; only 0.0 hides it.
        if(0.0 != coTotalBean.promotion_total_discount){
            setTvMsg(mTvDiscount, "-¥"+ CoUtils.colverPrices(coTotalBean.promotion_total_discount));
            mRlDiscount.setVisibility(View.VISIBLE);
        }else {
            mRlDiscount.setVisibility(View.GONE);
        }
        if(0.0 != coTotalBean.total_discount_fee){
            setTvMsg(mTvHead, "¥"+ CoUtils.colverPrices(coTotalBean.total_discount_fee));
            mRlHead.setVisibility(View.VISIBLE);
        }else {
            mRlHead.setVisibility(View.GONE);
        }
        // The freight number is appended in its default string form, without going through
        // CoUtils.colverPrices, so a fee of 5.0 shows "¥5.0", while zero shows 包邮.
        setTvMsg(mTvFreight, 0.0 != coTotalBean.freight_fee ? "¥" + coTotalBean.freight_fee : "包邮");
    }

    /**
     * A null or empty msg clears the view, so no text is left over from an earlier bind of a
     * recycled holder.
     */
    public void setTvMsg(TextView text, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        } else {
            text.setText("");
        }
    }

}
