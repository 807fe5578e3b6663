/*
 * Single-row vlayout adapter for the wallet-card offer on the confirm-order page. On bind it
 * totals the face values of the OpenCouponItems and finds the largest usable one for a highlighted
 * summary line, and shows the items in a grid. Tapping the row toggles the shared
 * whether_open_player_card flag in CoReqParUtils, clears this order's card-balance use, updates
 * the check icons and tells the listener. The check state is read from that shared singleton on
 * every bind, not kept in the adapter.
 */
package com.draterio.app.confirmorder.coupons;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.order.floor.opencard.CoOpenListAdapter;
import com.draterio.app.confirmorder.order.floor.opencard.OpenCouponItem;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;

import java.util.List;

/**
 * 选择开通钱包卡
 */
public class CouponOpenCardAdapter extends DelegateAdapter.Adapter<CouponOpenCardAdapter.SinglePositionHolder> {

    private List<OpenCouponItem> mList; // 优惠券列表
    private Context mContext;
    private OnOpenCardSelectListener mListener; // 选中钱包卡监听
    /**
     * Index into CoReqParUtils.mOrderPayList of the order updated when the row is tapped.
     */
    private int mOrderPosition; // 订单position

    public CouponOpenCardAdapter(Context context, List<OpenCouponItem> list, OnOpenCardSelectListener listener, int position) {
        this.mList = list;
        this.mContext = context;
        mListener = listener;
        mOrderPosition = position;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout, matching getItemCount of 1.
        return new SingleLayoutHelper();
    }

    @Override
    public SinglePositionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.co_open_card_item, parent, false);
        return new SinglePositionHolder(view);
    }

    @Override
    public void onBindViewHolder(SinglePositionHolder holder, final int position) {
        // The row is shown even with a null or empty list; then only the click handlers below are
        // set, with no summary or grid.
        holder.ll_layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) holder.ll_layout, View.VISIBLE);
        if (mList != null && mList.size() > 0) {

            // canOffset ends as the largest face_value among canUse items, couponOffset as the sum
            // over all items, usable or not. Example: 10 (usable), 5 (usable), 20 (not) gives
            // canOffset 10 and couponOffset 35.
            double canOffset = 0.0;  // 本单可减
            double couponOffset = 0.0;  // 总抵扣金额
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).canUse) {
                    if (Double.valueOf(mList.get(i).face_value) > canOffset) {
                        canOffset = Double.valueOf(mList.get(i).face_value);
                    }
                }
                couponOffset += Double.valueOf(mList.get(i).face_value);
            }

            // Both icons mirror the shared flag, so a rebind after another screen changes it shows
            // the new state.
            if (CoReqParUtils.getInstance().whether_open_player_card) { // 勾选钱包卡
                holder.im_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.tp_icon_select));
                holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.login_cb_check));
            } else { // 没有勾选 钱包卡
                holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.login_cb_uncheck));
                holder.im_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.tp_icon_unselect));
            }

            // 享10元抵扣，本单可减10元，每单返10%
            LwSpanUtils.with(holder.coupon_info)
                    .append("享")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color333333))
                    .append(LwToolUtil.colverPrices(couponOffset) + "元")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_F5341F))
                    .append("抵扣，本单可减")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color333333))
                    .append(LwToolUtil.colverPrices(canOffset) + "元")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_F5341F))
                    .append("，每单返")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color333333))
                    .append("10%")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_F5341F))
                    .create();

            // 设置RecyclerView
            holder.rv_coupon.setLayoutManager(new GridLayoutManager(mContext, mList.size() < 5 ? mList.size() : 4));
            // The grid set above has one column per item up to four: 3 items give 3 columns, 7
            // items give 4 columns in two rows.
            CoOpenListAdapter mAdapter = new CoOpenListAdapter(mList); // 展示权益列表
            holder.rv_coupon.setAdapter(mAdapter);
        }

        // 设置权益服务协议
        holder.tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the rules page at the H5 base URL plus "equity_rule".
                LwJumpUtil.startWebView(mContext, NetworkConfig.getH5Url() + "equity_rule");
            }
        });

        // 点击item 事件
        holder.ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In store-pickup mode with no sub_unit_num_id the tap is refused with a toast and
                // no state changes.
                if (CoReqParUtils.getInstance().isStore && TextUtils.isEmpty(CoReqParUtils.getInstance().sub_unit_num_id)) { // 自提
                    BLToast.showToast(mContext, "请选择自提订单");
                    return;
                }
                // 钱包卡勾选处理
                boolean isChecked = !CoReqParUtils.getInstance().whether_open_player_card;
                // Toggles the shared flag; the recorded select position is this adapter's
                // position, which is 0 since it has one row.
                CoReqParUtils.getInstance().whether_open_player_card = isChecked;
                CoReqParUtils.getInstance().open_card_select_position = position;

                // Card balance is switched off and its amount zeroed for this order whichever way
                // the box is toggled, and the order's own flag is kept in step with the shared
                // one.
                CoReqParUtils.getInstance().mOrderPayList.get(mOrderPosition).cardMoney_is_open = false;
                CoReqParUtils.getInstance().mOrderPayList.get(mOrderPosition).userMoney = 0d;
                CoReqParUtils.getInstance().mOrderPayList.get(mOrderPosition).whether_open_player_card = isChecked;

                if (isChecked) { // 勾选
                    holder.im_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.tp_icon_select));
                    holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.login_cb_check));
                } else { // 没有勾选
                    holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.login_cb_uncheck));
                    holder.im_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.tp_icon_unselect));
                }
                // Called after the shared state and icons are updated, so the listener sees the
                // new state.
                mListener.onClick(isChecked);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Always exactly one row, holding the whole offer.
        return 1;
    }

    class SinglePositionHolder extends RecyclerView.ViewHolder {
        private final TextView coupon_info;
        private final TextView tv_price;
        private final TextView tv_days;
        private final ImageView im_select;
        private RecyclerView rv_coupon;
        private final TextView tv_service;
        private final TextView card_agree;
        private final ImageView iv_select;
        private RoundLinearLayout ll_layout;

        public SinglePositionHolder(View itemView) {
            super(itemView);
            coupon_info = (TextView) itemView.findViewById(R.id.coupon_info);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_days = (TextView) itemView.findViewById(R.id.tv_days);
            im_select = (ImageView) itemView.findViewById(R.id.im_select);
            rv_coupon = (RecyclerView) itemView.findViewById(R.id.rv_coupon);
            tv_service = (TextView) itemView.findViewById(R.id.tv_service);
            card_agree = (TextView) itemView.findViewById(R.id.card_agree);
            ll_layout = (RoundLinearLayout) itemView.findViewById(R.id.ll_layout);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Receives the new checked state after each accepted tap.
     */
    public interface OnOpenCardSelectListener {
        void onClick(boolean isChecked); //选中钱包卡
    }
}
