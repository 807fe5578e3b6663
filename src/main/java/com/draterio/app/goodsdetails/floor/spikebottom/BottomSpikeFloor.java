/*
 * Shows or hides the bottom spike bar of a goods page from a GoodsSpikeEntity. The bar is visible
 * only when is_spike or is_seckill equals "1". Its title then says whether the stock or the user's
 * daily quota is used up, and whether a discount still applies. The button label follows shop_flag
 * on the shared HomeLocationShopEntity, not the entity.
 */
package com.draterio.app.goodsdetails.floor.spikebottom;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.floor.spike.GoodsSpikeEntity;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

/***
 * 底部功能区 - 门店秒杀 - 视图
 */
public class BottomSpikeFloor extends BaseFloorHolder<Floor<GoodsSpikeEntity>> {

    private TextView tv_param_title;
    private TextView tv_spike;
    private RelativeLayout ll_bottom_spike;
    private CharSequence defaultParamTitle;

    public BottomSpikeFloor(View itemView) {
        super(itemView);

        ll_bottom_spike = (RelativeLayout) itemView.findViewById(R.id.ll_bottom_spike);
        tv_param_title = (TextView) itemView.findViewById(R.id.tv_param_title);
        // This is read before any bind changes the text, so it holds the layout's own title for
        // restoring later.
        defaultParamTitle = tv_param_title.getText();
        tv_spike = (TextView) itemView.findViewById(R.id.tv_spike);
    }

    @Override
    public void bind(Floor<GoodsSpikeEntity> data) {

        GoodsSpikeEntity entity = data.getData();
        // With no entity, the bar keeps whatever visibility and texts the last bind left on this
        // holder.
        if (entity == null) {
            return;
        }

        if (HomeLocationShopEntity.getInstance().shop_flag == 1) {
            tv_spike.setText("线上秒杀");
        } else {
            tv_spike.setText("门店秒杀");
        }
        if (TextUtils.equals("1", entity.is_spike)
                || TextUtils.equals("1", entity.is_seckill)) {
            ll_bottom_spike.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_bottom_spike, View.VISIBLE);
            // Stock sold out is checked first, so when both sold-out flags are true the stock
            // message wins.
            if (entity.seckill_qty_sold_out) {
                // For example, a this_promotion_price of 5 gives the discount-price text, while 0
                // or a negative value gives the original-price text.
                if (entity.this_promotion_price > 0) {
                    tv_param_title.setText("秒杀售罄-折扣价购买");
                } else {
                    tv_param_title.setText("秒杀售罄-原价购买");
                }
            } else if (entity.person_seckill_qty_sold_out) {
                if (entity.this_promotion_price > 0) {
                    tv_param_title.setText("您今日秒杀已达上限-恢复折扣价~");
                } else {
                    tv_param_title.setText("您今日秒杀已达上限-恢复原价~");
                }
            } else {
                tv_param_title.setText(defaultParamTitle);
            }
        } else {
            ll_bottom_spike.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_bottom_spike, View.GONE);
        }
    }
}
