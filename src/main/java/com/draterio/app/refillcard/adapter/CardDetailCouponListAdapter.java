/*
 * Shows coupons on the card detail page and picks the row layout from the string coupontype. Value
 * "2" hides the amount and shows a whole-order free-shipping label. Value "1" shows a yuan amount
 * with its minimum spend. Value "0" shows a scaled value with its count view made visible.
 * colverPrices formats these amounts, while getSingleNumberString is a second formatter that trims
 * whole values to integers. A coupontype outside these three leaves the views untouched, so a
 * recycled row keeps its earlier content.
 */
package com.draterio.app.refillcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draterio.app.giftcard.R;
import com.draterio.app.refillcard.data.GfCouponBean;

import java.text.DecimalFormat;
import java.util.List;

public class CardDetailCouponListAdapter extends RecyclerView.Adapter<CardDetailCouponListAdapter.MyViewHolder> {

    private Context mContext;
    private List<GfCouponBean> mList;

    public CardDetailCouponListAdapter(Context context, List<GfCouponBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public CardDetailCouponListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_coupons_item, parent, false);
        return new CardDetailCouponListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        final GfCouponBean itemBean = mList.get(position);

        // coupontype must be non-null here, since equals is called on it.
        if (itemBean.coupontype.equals("2")) {
            //包邮劵
            holder.tv_bottom.setVisibility(View.GONE);
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_count.setVisibility(View.GONE);
            holder.tv_point.setVisibility(View.VISIBLE);
            holder.tv_point.setText("整单包邮");
            holder.tv_coupon_type.setText("包邮券");

        } else if (itemBean.coupontype.equals("1")) {
            //通用劵
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_count.setVisibility(View.GONE);
            holder.tv_point.setVisibility(View.VISIBLE);
            holder.tv_price.setText(colverPrices(itemBean.face_value));
            holder.tv_point.setText("¥");
            // A least_cost of 0 shows 无门槛; otherwise, for example, 100 shows 满100元可用.
            if (itemBean.least_cost == 0) {
                holder.tv_bottom.setVisibility(View.VISIBLE);
                holder.tv_bottom.setText("无门槛");
            } else {
                holder.tv_bottom.setVisibility(View.VISIBLE);
                holder.tv_bottom.setText("满" + colverPrices(itemBean.least_cost) + "元可用");
            }
            holder.tv_coupon_type.setText("通用券");
        } else if (itemBean.coupontype.equals("0")) {
            //折扣劵
            holder.tv_bottom.setVisibility(View.VISIBLE);
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_point.setVisibility(View.GONE);

            // face_value is divided by 10 before display, so 85 shows 8.5. least_cost below is
            // scaled the same way, so 500 shows 满50元可用.
            holder.tv_price.setText(colverPrices(itemBean.face_value / 10));
            if (itemBean.least_cost == 0) {
                holder.tv_bottom.setText("无门槛");
            } else {
                holder.tv_bottom.setText("满" + colverPrices(itemBean.least_cost / 10) + "元可用");
            }
            holder.tv_coupon_type.setText("折扣券");
        }

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_coupon_type;
        private TextView tv_price;
        private TextView tv_point;
        private TextView tv_bottom;
        private TextView tv_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_coupon_type = itemView.findViewById(R.id.tv_coupon_type);
            tv_point = itemView.findViewById(R.id.tv_point);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }

    /**
     * 格式化价格显示
     */
    public String colverPrices(double price) {
        // Zero or negative input returns "0.00", while positive values drop trailing zeros through
        // the "#.##" pattern: 20.0 gives "20" and 8.5 gives "8.5".
        if (price <= 0) {
            return "0.00";
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String bccNumberString = decimalFormat.format(price);
        return bccNumberString;
    }

    /**
     * 格式化单项优惠额度
     */
    public String getSingleNumberString(double offer, boolean needPadding) {
        // Compares the integer part against the value scaled by 1000. For example, 5.0 gives 5000
        // both ways and counts as whole, while 7.5 gives 7000 against 7500 and does not. Fractions
        // under a thousandth are also treated as whole.
        int intOffer = (int)offer;
        int intOfferx1000 = (int)(offer*1000);
        if (intOffer*1000 == intOfferx1000) {
            if (needPadding) {
                // With padding, single digits gain a leading zero: 5 gives "05", while 12 stays
                // "12".
                if (offer < 10) {
                    return "0" + intOffer;
                } else {
                    return String.valueOf(intOffer);
                }
            } else {
                return String.valueOf(intOffer);
            }
        } else {
            // Non-whole values keep exactly one decimal place, so 7.5 gives "7.5".
            DecimalFormat decimalFormat = new DecimalFormat("######0.0");
            return decimalFormat.format(offer);
        }
    }
}
