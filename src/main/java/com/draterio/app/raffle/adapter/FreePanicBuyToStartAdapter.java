/*
 * Fills the rows of the upcoming zero-cost raffle list with the same fields as the ended list:
 * prize name, date range, a struck-through price and an image. Two listeners are set on every
 * bind. The action button only shows a coming-soon toast. The rule link opens a web page for the
 * item's raffle activity code, and the item is captured as final so that listener reads the row's
 * own code.
 */
package com.draterio.app.raffle.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.FreePanicStartItem;
import com.draterio.app.raffle.utils.TimeFormat;

import java.util.List;

/**
 * 0元抽奖 即将开始列表
 */
public class FreePanicBuyToStartAdapter extends QuickRecycleAdapter<FreePanicStartItem>{

    public FreePanicBuyToStartAdapter(List<FreePanicStartItem> datas) {
        super(datas);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.item_free_panic_buy_start;
    }


    @Override
    protected void convert(BaseViewHolder helper, final FreePanicStartItem item) {
        helper.setText(R.id.tv_activity_name, TextUtils.isEmpty(item.getPrize_name()) ? "" : item.getPrize_name());
        String startTime = TimeFormat.format("yyyy/MM/dd", item.getActivity_start_time())
                + " - " + TimeFormat.format("yyyy/MM/dd", item.getActivity_end_time());
        helper.setText(R.id.tv_start_end_time, startTime);
        //1:现金 2：优惠券 3：积分
        String price = "";
        // Types "1" and "3" build the price text. Type "2" and unknown types leave it empty, and
        // the empty text still replaces any text left on a recycled row.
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
        // Strike-through is added to the other paint flags, which are kept.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ImageView activity = helper.getView(R.id.iv_activity);
        Glide.with(mContext).load(item.getUrl())
                .apply(RequestOptions.centerCropTransform())
                .into(activity);

        // Both listeners are replaced on each bind, so a recycled row acts on its current item.
        helper.getView(R.id.tv_action_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                BLToast.showToast(mContext, "活动即将开始，敬请关注");
            }
        });
        helper.getView(R.id.tv_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //0元抽奖 - 抽奖规则
                Uri uri = Uri.parse(NetworkConfig.getH5Url() + "rules")
                        .buildUpon()
                        .appendQueryParameter("code", item.getRaffle_activity_code())
                        .build();
                // Opens the rule page built above: the H5 base URL plus "rules", with the item's
                // raffle activity code as the code parameter.
                LwJumpUtil.startWebView(mContext, uri.toString());
            }
        });

    }
}
