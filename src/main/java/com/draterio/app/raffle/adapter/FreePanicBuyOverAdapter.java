/*
 * Fills the rows of the ended zero-cost raffle list, where each FreePanicStartItem shows its prize
 * name, a struck-through price, the activity date range and an image. getLayoutResId supplies the
 * row layout, and convert fills each row through the BaseViewHolder helper. The action button only
 * shows a toast saying the activity has ended and opens nothing.
 */
package com.draterio.app.raffle.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.FreePanicStartItem;
import com.draterio.app.raffle.utils.TimeFormat;

import java.util.List;

/**
 * 0元抽奖 活动结束列表
 */
public class FreePanicBuyOverAdapter extends QuickRecycleAdapter<FreePanicStartItem>{

    public FreePanicBuyOverAdapter(List<FreePanicStartItem> datas) {
        super(datas);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.item_free_panic_buy_over;
    }


    @Override
    protected void convert(BaseViewHolder helper, FreePanicStartItem item) {
        // A null or empty prize name is written as an empty string, so a recycled row does not
        // keep the previous name.
        helper.setText(R.id.tv_activity_name, TextUtils.isEmpty(item.getPrize_name()) ? "" : item.getPrize_name());
        // Type "1" gives "¥" plus the price and type "3" gives the promotion code plus the points
        // word. Type "2" and unknown types leave the field empty.
        String price = "";
        if(TextUtils.equals("1", item.getPrize_type())){
            //现金
            price = "¥" + item.getPrice();
        } else if("2".equals(item.getPrize_type())){
            //优惠券
        } else if(TextUtils.equals("3", item.getPrize_type())){
            //积分
            price = item.getPromotion_code() + "积分";
        }
        TextView tvOriginalPrice = (TextView) helper.getView(R.id.tv_original_price);
        tvOriginalPrice.setText(price);
        // Adds strike-through to the paint flags, marking this as the original price. Other
        // paint flags, such as anti-alias, are kept.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Both times are formatted by TimeFormat with the same yyyy/MM/dd pattern and joined by "
        // - ".
        String startTime = TimeFormat.format("yyyy/MM/dd", item.getActivity_start_time())
                + " - " + TimeFormat.format("yyyy/MM/dd", item.getActivity_end_time());
        helper.setText(R.id.tv_start_end_time, startTime);

        ImageView activity = helper.getView(R.id.iv_activity);
        Glide.with(mContext).load(item.getUrl())
                .apply(RequestOptions.centerCropTransform())
                .into(activity);

        helper.getView(R.id.tv_over_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                BLToast.showToast(mContext, "活动已结束");
            }
        });

    }
}
