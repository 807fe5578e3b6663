/*
 * Binds the open-card offer row on the order page and lets the user toggle it. When there are no
 * coupons, bind hides the whole row. Otherwise it sums all coupon face values, finds the largest
 * usable one, builds a coloured summary line, lays the coupons out in a grid through
 * CoOpenListAdapter and wires two click handlers. The selected state lives in the shared
 * CoReqParUtils instance rather than in this holder. Both bind and the toggle handler read
 * whether_open_player_card and draw the same pair of icons for the same state. Toggling writes
 * that shared state and then notifies the entity's callback.
 */
package com.draterio.app.confirmorder.order.floor.opencard;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundLinearLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;

/**
 * 开卡优惠券列表
 */
public class CoOpenCardFloor extends BaseFloorHolder<Floor<CoOpenCardEntity>> {

    private final TextView coupon_info;
    private RecyclerView rv_coupon;
    private final TextView tv_price;
    private final TextView tv_days;
    private final ImageView im_select;
    private final TextView tv_service;
    private final TextView card_agree;
    private RoundLinearLayout ll_layout;
    private final ImageView iv_select;

    public CoOpenCardFloor(View itemView) {
        super(itemView);
        coupon_info = itemView.findViewById(R.id.coupon_info);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_days = itemView.findViewById(R.id.tv_days);
        im_select = itemView.findViewById(R.id.im_select);
        rv_coupon = itemView.findViewById(R.id.rv_coupon);
        tv_service = itemView.findViewById(R.id.tv_service);
        card_agree = itemView.findViewById(R.id.card_agree);
        ll_layout = itemView.findViewById(R.id.ll_layout);
        iv_select = itemView.findViewById(R.id.iv_select);
    }

    @Override
    public void bind(Floor<CoOpenCardEntity> beans) {
        final CoOpenCardEntity entity = beans.getData();
        // Null or empty data hides the layout and returns before any parsing. This also keeps the
        // grid column count below from ever being zero.
        if (entity.data == null || entity.data.size() == 0) {
            ll_layout.setVisibility(View.GONE);
            // The visibility change is also passed to VdsAgent, in both this branch and the
            // VISIBLE branch.
            VdsAgent.onSetViewVisibility((View) ll_layout, View.GONE);
            return;
        } else {
            ll_layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) ll_layout, View.VISIBLE);
        }
        // max covers only coupons whose canUse is true, while total covers every coupon. For face
        // values 10 (usable) and 20 (not usable), max is 10 and total is 30. face_value is parsed
        // with Double.valueOf, which throws on text that is not a number.
        double max = 0;
        double total = 0;
        for (int i = 0; i < entity.data.size(); i++) {
            if (entity.data.get(i).canUse) {
                if (Double.valueOf(entity.data.get(i).face_value) > max) {
                    max = Double.valueOf(entity.data.get(i).face_value);
                }
            }
            total += Double.valueOf(entity.data.get(i).face_value);
        }

        // The icons follow the shared flag rather than any field of this holder, so a rebind after
        // a toggle shows the most recently chosen state.
        if (CoReqParUtils.getInstance().whether_open_player_card) {
            im_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.tp_icon_select));
            iv_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.login_cb_check));
        } else {
            iv_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.login_cb_uncheck));
            im_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.tp_icon_unselect));
        }

        // The summary alternates grey and red segments: the total and the usable maximum are in
        // red, and a fixed 10% in red ends the line.
        LwSpanUtils.with(coupon_info)
                .append("享")
                .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color333333))
                .append(LwToolUtil.colverPrices(total) + "元")
                .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_F5341F))
                .append("抵扣，本单可减")
                .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color333333))
                .append(LwToolUtil.colverPrices(max) + "元")
                .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_F5341F))
                .append("，每单返")
                .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color333333))
                .append("10%").setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.c_F5341F))
                .create();

        // The column count equals the coupon count, capped at four. For example, 3 coupons give 3
        // columns, and 7 coupons give 4 columns across two rows.
        rv_coupon.setLayoutManager(new GridLayoutManager(itemView.getContext(), entity.data.size() < 5 ? entity.data.size() : 4));
        // A new adapter holding the entity's list is created on every bind.
        CoOpenListAdapter adapter = new CoOpenListAdapter(entity.data);
        rv_coupon.setAdapter(adapter);

        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the rule page by appending equity_rule to the H5 base URL from
                // NetworkConfig.
                LwJumpUtil.startWebView(itemView.getContext(), NetworkConfig.getH5Url() + "equity_rule");
            }
        });

        ll_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // For store orders the toggle is refused with a toast until sub_unit_num_id has a
                // value. The flag and icons stay unchanged.
                if (CoReqParUtils.getInstance().isStore) {
                    if (TextUtils.isEmpty(CoReqParUtils.getInstance().sub_unit_num_id)) {
                        BLToast.showToast(itemView.getContext(), "请选择自提订单");
                        return;
                    }
                }
                // The flag is flipped first, so clearIntegral, setCardMoneySwitch and the callback
                // all run against the new state. isOpenCardRefresh is set to true before the
                // callback fires.
                boolean open = !CoReqParUtils.getInstance().whether_open_player_card;
                CoReqParUtils.getInstance().whether_open_player_card = open;
                CoReqParUtils.getInstance().clearIntegral(itemView.getContext());
                CoReqParUtils.getInstance().setCardMoneySwitch(itemView.getContext(), null);
                CoReqParUtils.getInstance().isOpenCardRefresh = true;
                if (open) {
                    im_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.tp_icon_select));
                    iv_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.login_cb_check));
                } else {
                    iv_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.login_cb_uncheck));
                    im_select.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.mipmap.tp_icon_unselect));
                }
                // itemEvent is called without a null check, so any entity shown in this floor must
                // carry a callback.
                entity.itemEvent.onSelectClick();
            }
        });
    }
}
