/*
 * Shows an order's discount and payment summary. The constructor looks up every text and row view
 * once, and bind fills them from an OrderDiscountInfo. Visibility of the points and coupon rows
 * follows their amounts and the order type. The paid total comes from getPayPrice over the ticket
 * payment list and then gets its sign from the order type.
 */
package com.draterio.app.ordercenter.storedetail.floor.discount;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.store.OrderTicketPayDto;
import com.draterio.app.ordercenter.utils.OrderUtils;

import java.util.List;

public class OrderDiscountFloor extends BaseFloorHolder<Floor<OrderDiscountInfo>> {

    private final TextView mDamount;
    private final TextView mFamount;
    private final TextView mQty;
    private final TextView mIntegral;
    private final RelativeLayout mRlIntegral;
    private final TextView mCouponName;
    private final TextView mCoupon;
    private final RelativeLayout mRlCoupon;
    private final TextView mActuallyPaid;
    private final TextView mEmpeName;
    private final TextView mCreateDtme;

    public OrderDiscountFloor(View itemView) {
        super(itemView);
        mDamount = itemView.findViewById(R.id.tv_damount);
        mFamount = itemView.findViewById(R.id.tv_famount);
        mQty = itemView.findViewById(R.id.tv_qty);
        mIntegral = itemView.findViewById(R.id.tv_integral);
        mRlIntegral = itemView.findViewById(R.id.rl_integral);
        mCouponName = itemView.findViewById(R.id.tv_coupon_name);
        mCoupon = itemView.findViewById(R.id.tv_coupon);
        mRlCoupon = itemView.findViewById(R.id.rl_coupon);
        mActuallyPaid = itemView.findViewById(R.id.tv_actually_paid);
        mEmpeName = itemView.findViewById(R.id.tv_empe_name);
        mCreateDtme = itemView.findViewById(R.id.tv_create_dtme);
    }

    @Override
    public void bind(Floor<OrderDiscountInfo> data) {
        OrderDiscountInfo orderDiscountInfo = data.getData();
        List<OrderTicketPayDto> ticketPayInfo = orderDiscountInfo.ticketPayInfo;
        mDamount.setText("¥" + orderDiscountInfo.damount);
        mFamount.setText("¥" + orderDiscountInfo.famount);
        mQty.setText(orderDiscountInfo.qty);

        // The points row shows only for a non-empty amount that parses above zero, so "0" or
        // "0.00" hides it; text that is not a number makes parseDouble throw here.
        if (!TextUtils.isEmpty(orderDiscountInfo.pay_amount_integral) && 0 < Double.parseDouble(orderDiscountInfo.pay_amount_integral)){
            mIntegral.setText("¥" +  orderDiscountInfo.pay_amount_integral);
            mRlIntegral.setVisibility(View.VISIBLE);
        } else {
            mRlIntegral.setVisibility(View.GONE);
        }

        // Orders of type "2" hide the coupon row; for other types the coupon amount decides
        // visibility below.
        if (!TextUtils.isEmpty(orderDiscountInfo.type_num_id) && TextUtils.equals("2", orderDiscountInfo.type_num_id)) {
            mCouponName.setVisibility(View.GONE);
            mRlCoupon.setVisibility(View.GONE);
        } else {
            mCouponName.setVisibility(View.VISIBLE);
            mRlCoupon.setVisibility(View.VISIBLE);

            // The amount makes the final choice: "5" shows "¥5" and keeps both views visible,
            // while an empty or zero amount hides the name and row that were just made visible.
            if (!TextUtils.isEmpty(orderDiscountInfo.pay_amount_coupon) && 0 < Double.parseDouble(orderDiscountInfo.pay_amount_coupon)){
                mCoupon.setText("¥" +  orderDiscountInfo.pay_amount_coupon);
                mCouponName.setVisibility(View.VISIBLE);
                mRlCoupon.setVisibility(View.VISIBLE);
            } else {
                mCouponName.setVisibility(View.GONE);
                mRlCoupon.setVisibility(View.GONE);
            }
        }

        // 销售单显示正数，其余显示负数
        if (TextUtils.equals("1", orderDiscountInfo.type_num_id)){
            mActuallyPaid.setText("¥" + getPayPrice(ticketPayInfo));
        }else {
            mActuallyPaid.setText("¥-" + getPayPrice(ticketPayInfo));
        }
        mEmpeName.setText(orderDiscountInfo.empe_name);

        // replace drops every ".0" in the text, not just a trailing one, so "10:00:00.0" becomes
        // "10:00:00"; an empty time leaves the view's text unchanged.
        if (!TextUtils.isEmpty(orderDiscountInfo.create_dtme)) {
            mCreateDtme.setText(orderDiscountInfo.create_dtme.replace(".0", ""));
        }
    }

    /**
     * Returns the plain string "0" for a null or empty list, without going through
     * OrderUtils.colverPriceTwo; otherwise the summed total is formatted by that method, and the
     * caller adds the sign.
     */
    private String getPayPrice(List<OrderTicketPayDto> ticketPayInfo) {
        double mResuPrice = 0;
        if (null != ticketPayInfo && 0 != ticketPayInfo.size()){
            for (OrderTicketPayDto ticketPay : ticketPayInfo){
                // Each entry adds |pay_amount| minus |pay_amount_change|, so signs in the data do
                // not matter: entries 100/20 and -50/0 give 80 + 50 = 130.
                mResuPrice += Math.abs(Double.parseDouble(ticketPay.pay_amount)) -
                         Math.abs(Double.parseDouble(ticketPay.pay_amount_change));
            }
            return OrderUtils.colverPriceTwo(mResuPrice);
        }
        return "0";
    }
}
