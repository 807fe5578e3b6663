/*
 * Shows a sign-in gift pack in a centred popup, built from a SingExchangeItem that carries five
 * reward kinds: points, cue cards, perspective cards, coupons and golden eggs. For each kind,
 * onCreate appends a white label plus a bold, highlighted count to one shared span builder on the
 * detail text and shows the matching row, or hides that row when the kind is absent. The builder
 * is finished once with create() after all five checks, so the detail line lists the kinds that
 * are present in that fixed order.
 */
package com.draterio.app.integral.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.draterio.app.integral.bean.SingExchangeItem;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class IgGiftPackPopup extends CenterPopupView {

    private SingExchangeItem mExchangeItem;
    private TextView mTvTitle;
    private TextView mTvDetail;
    private TextView mTvIntegral;
    private TextView mTvItgl;
    private LinearLayout mLlIntegral;
    private TextView mTvTips;
    private LinearLayout mLlTips;
    private TextView mTvPass;
    private LinearLayout mLlPass;
    private TextView mTvCoupon;
    private LinearLayout mLlCoupon;
    private LinearLayout mLlEgg;
    private TextView mTvEgg;

    public IgGiftPackPopup(@NonNull Context context, SingExchangeItem exchangeItem) {
        super(context);
        mExchangeItem = exchangeItem;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ig_gift_pack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvTitle = findViewById(R.id.tv_title);
        mTvDetail = findViewById(R.id.tv_detail);
        mTvIntegral = findViewById(R.id.tv_integral);
        mTvItgl = findViewById(R.id.tv_itgl);
        mLlIntegral = findViewById(R.id.ll_integral);
        mTvTips = findViewById(R.id.tv_tips);
        mLlTips = findViewById(R.id.ll_tips);
        mTvPass = findViewById(R.id.tv_pass);
        mLlPass = findViewById(R.id.ll_pass);
        mTvCoupon = findViewById(R.id.tv_coupon);
        mLlCoupon = findViewById(R.id.ll_coupon);
        mLlEgg = findViewById(R.id.ll_egg);
        mTvEgg = findViewById(R.id.tv_egg);

        // One builder spans all five sections, and the chain is finished by a single create()
        // after the last section.
        LwSpanUtils utils = LwSpanUtils.with(mTvDetail);
        // A positive award shows in three places: the detail line, the row's "+ n" text and the
        // plain number in mTvItgl; zero or less hides the row.
        if (mExchangeItem.continuousAward > 0) {
            utils.append("积分").setFontSize(11, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                    .append(" + " + mExchangeItem.continuousAward + " ").setFontSize(15, true).setBold()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB500));
            mTvIntegral.setText("+ " + mExchangeItem.continuousAward);
            mTvItgl.setText(String.valueOf(mExchangeItem.continuousAward));
            mLlIntegral.setVisibility(View.VISIBLE);
            // Each visibility change is also passed to VdsAgent with the same value.
            VdsAgent.onSetViewVisibility(mLlIntegral, View.VISIBLE);
        } else {
            mLlIntegral.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlIntegral, View.GONE);
        }

        // Cue cards, and perspective cards below, follow the same pattern: a positive count
        // appends to the detail line and shows the row with "+ n", and anything else hides it.
        if (mExchangeItem.continuousCueCard > 0) {
            utils.append("提示卡").setFontSize(11, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                    .append(" + " + mExchangeItem.continuousCueCard + " ").setFontSize(15, true).setBold()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB500));
            mTvTips.setText("+ " + mExchangeItem.continuousCueCard);
            mLlTips.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlTips, View.VISIBLE);
        } else {
            mLlTips.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlTips, View.GONE);
        }

        if (mExchangeItem.continuousPerspective > 0) {
            utils.append("透视卡").setFontSize(11, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                    .append(" + " + mExchangeItem.continuousPerspective + " ").setFontSize(15, true).setBold()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB500));
            mTvPass.setText("+ " + mExchangeItem.continuousPerspective);
            mLlPass.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlPass, View.VISIBLE);
        } else {
            mLlPass.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlPass, View.GONE);
        }

        // Coupons arrive as a comma-separated string rather than a count; a null or empty string
        // hides the row.
        if (!TextUtils.isEmpty(mExchangeItem.continuousCoupon)) {
            utils.append("优惠券").setFontSize(11, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                    .appendSpace(2);

            // With no comma the count is one; otherwise it is the split length, so "a,b,c" gives
            // 3, while "a,b," gives 2 because split drops trailing empty strings.
            int i = 1;
            if (mExchangeItem.continuousCoupon.contains(",")) {
                String[] split = mExchangeItem.continuousCoupon.split(",");
                i = split.length;
            }
            // Unlike the other kinds, the coupon label and count are followed by explicit 2-space
            // gaps.
            utils.append(" + " + i + " ").setFontSize(15, true).setBold()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB500))
                    .appendSpace(2);
            mTvCoupon.setText("+ " + i);
            mLlCoupon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlCoupon, View.VISIBLE);
        } else {
            mLlCoupon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlCoupon, View.GONE);
        }

        // Golden eggs follow the same positive-count rule as points and cards.
        if (mExchangeItem.continuousGoldenEgg > 0) {
            utils.append("砸金蛋").setFontSize(11, true)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF))
                    .append(" + " + mExchangeItem.continuousGoldenEgg + " ").setFontSize(15, true).setBold()
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.ig_FFB500));
            mTvEgg.setText("+ " + mExchangeItem.continuousGoldenEgg);
            mLlEgg.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mLlEgg, View.VISIBLE);
        } else {
            mLlEgg.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mLlEgg, View.GONE);
        }
        // Finishes the chain once; if no reward is present, nothing was appended before this call.
        utils.create();

        findViewById(R.id.im_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }
}
