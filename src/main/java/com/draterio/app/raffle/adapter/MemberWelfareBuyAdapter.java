/*
 * Lists this month's member-welfare goods with their image, name and a two-size "¥ price" label.
 * Tapping the buy button or the row opens the same goods detail page with the style number and
 * shown price. The divider below each row is hidden only for the last item.
 */
package com.draterio.app.raffle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundRelativeLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.MemberWelfareItem;

import java.util.List;
import java.util.Locale;

/**
 * 会员福利 本月购物 适配器
 */
public class MemberWelfareBuyAdapter extends QuickRecycleAdapter<MemberWelfareItem> {

    public MemberWelfareBuyAdapter(List<MemberWelfareItem> list) {
        super(list);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_member_welfare_buy;
    }

    @Override
    protected void convert(BaseViewHolder helper,  final MemberWelfareItem item) {
        ImageView ivGoods = helper.getView(R.id.iv_goods);
        Glide.with(mContext)
                .load(item.getImage_default_id())
                .apply(RequestOptions.centerCropTransform())
                .into(ivGoods);

        String goodsName = TextUtils.isEmpty(item.getDimension_content()) ? ""
                : item.getDimension_content();
        helper.setText(R.id.tv_good_name,goodsName);


        //会员价格
        SimplifySpanBuild spanBuild = new SimplifySpanBuild();
        // The currency sign and the amount are separate text units, so they can be drawn at 12 and
        // 16 text size.
        SpecialTextUnit prefixKey = new SpecialTextUnit("¥ ")
                .setTextSize(12);
        spanBuild.append(prefixKey);

        SpecialTextUnit keyPrice = new SpecialTextUnit(doubleTrans(item.getShow_price()))
                .setTextSize(16);
        spanBuild.append(keyPrice);
        helper.setText(R.id.tv_member_price,spanBuild.build());

        helper.getView(R.id.action_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same target and arguments as the row click below, so both areas behave alike.
                LwJumpUtil.startGoodsDetailInfo(mContext,String.valueOf(item.getStyle_num_id()),String.valueOf(item.getShow_price()));
            }
        });

        helper.getView(R.id.item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LwJumpUtil.startGoodsDetailInfo(mContext,String.valueOf(item.getStyle_num_id()),String.valueOf(item.getShow_price()));
            }
        });

        RoundRelativeLayout mItemContainer = helper.getView(R.id.item_container);
        // Compares the adapter position with the last index of mData; both branches set visibility
        // because rows are reused.
        if(helper.getAdapterPosition() == mData.size()-1){
            View driverView = helper.getView(R.id.driver_view);
            driverView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(driverView, View.GONE);
        }else{
            View driverView = helper.getView(R.id.driver_view);
            driverView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(driverView, View.VISIBLE);
        }
    }

    /**
     * Rounds to two decimals and drops the decimals when the result is whole. For example, 12.004
     * becomes "12.00", then 12.0, then "12"; 12.5 becomes "12.50".
     */
    private String doubleTrans(double num){
        String value;
        // Formatted in Locale.US so the decimal separator is the point Double.parseDouble reads,
        // whatever the device locale.
        String smaPrice = String.format(Locale.US, "%.2f",num);
        num = Double.parseDouble(smaPrice);
        // Whole-number test on the rounded value: Math.round(num) equals num only when there is no
        // fractional part.
        if(Math.round(num) - num == 0){
            value = String.valueOf((long)num);
        }else{
            value = String.valueOf(String.format("%.2f",num));
        }
        return value;
    }
}
