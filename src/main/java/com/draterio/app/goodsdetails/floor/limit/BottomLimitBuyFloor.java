/*
 * Shows purchase-limit tags for a product from a GoodsLimitCouponsResult. The constructor finds
 * the views once; bind then reads the first entry of the result's data list and inflates one tag
 * view per rule into add_view. With no data, the whole sales/limit section is hidden.
 */
package com.draterio.app.goodsdetails.floor.limit;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsLimitCouponsResult;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class BottomLimitBuyFloor extends BaseFloorHolder<Floor<GoodsLimitCouponsResult>> {

    private TextView salesType;//销售渠道
    private TextView tvCoupons;//优惠券
    private LinearLayout mLlSalesView;// 优惠券 & 销售渠道 展示布局
    private LinearLayout add_view;// 限购内容

    /**
     * Looks up the views once per holder, so bind only changes their content.
     */
    public BottomLimitBuyFloor(View itemView) {
        super(itemView);
        salesType = itemView.findViewById(R.id.sales_type);
        tvCoupons = itemView.findViewById(R.id.tv_coupons);
        mLlSalesView = itemView.findViewById(R.id.ll_sales_view);
        add_view = itemView.findViewById(R.id.add_view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(Floor<GoodsLimitCouponsResult> floor) {
        GoodsLimitCouponsResult limitCoupons = floor.getData();

        // Needs a non-null result and a non-empty data list; otherwise the else branch hides the
        // section.
        if (limitCoupons != null && limitCoupons.data != null && limitCoupons.data.size() > 0) {
            mLlSalesView.setVisibility(View.VISIBLE);
            // Clears tags from an earlier bind, since holders are reused; without this, tags would
            // pile up on each rebind.
            add_view.removeAllViews();
            // Only data.get(0) is read; any later entries are ignored.
            if (limitCoupons.data.get(0).is_vip_required) {
                View child = LayoutInflater.from(add_view.getContext()).inflate(R.layout.gs_limit_info_layout, null);
                TextView cardTv = (TextView) child.findViewById(R.id.limit_tag);
                cardTv.setText("玩+卡专属");
                add_view.addView(child);
            }
            // The "no coupons" tag appears when coupon cash reduction is not available.
            if (!limitCoupons.data.get(0).is_coupon_cash_reduce_available) {
                View child = LayoutInflater.from(add_view.getContext()).inflate(R.layout.gs_limit_info_layout, null);
                TextView cardTv = (TextView) child.findViewById(R.id.limit_tag);
                cardTv.setText("不可用券");
                add_view.addView(child);
            }
            // One branch always runs, so exactly one limit tag is added. For example, with
            // is_vip_required true, coupons available, is_interval false and total_quantity 2, the
            // tags are the card-exclusive tag and "每人限2件".
            if (limitCoupons.data.get(0).is_interval) {
                View child = LayoutInflater.from(add_view.getContext()).inflate(R.layout.gs_limit_info_layout, null);
                TextView cardTv = (TextView) child.findViewById(R.id.limit_tag);
                cardTv.setText("每人限" + limitCoupons.data.get(0).interval_quantity + "件");
                add_view.addView(child);
            } else {
                View child = LayoutInflater.from(add_view.getContext()).inflate(R.layout.gs_limit_info_layout, null);
                TextView cardTv = (TextView) child.findViewById(R.id.limit_tag);
                cardTv.setText("每人限" + limitCoupons.data.get(0).total_quantity + "件");
                add_view.addView(child);
            }

        } else {
            // Only the container is hidden; add_view keeps its old children until the next bind
            // with data clears them.
            mLlSalesView.setVisibility(View.GONE);
        }

    }
}
