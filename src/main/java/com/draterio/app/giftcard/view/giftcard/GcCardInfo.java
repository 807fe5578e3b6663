/*
 * Shows the coupon total and the number of cards bought, plus two buttons that open the coupon and
 * gift card screens. init sets placeholder text and click handlers. observer refreshes both
 * numbers and the cached total whenever gift card info changes. The two private formatters shorten
 * large numbers.
 */
package com.draterio.app.giftcard.view.giftcard;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.util.GiftCardUtil;
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwToolUtil;

public class GcCardInfo extends BaseGiftCardView {
    private TextView tvGetAmount;//获得面值
    private TextView tvBuyCount;//累计购买次数
    private Button btn_go_details;
    private Button btn_go_my_card_bag;
    /**
     * Last coupon total seen by the observer, passed to the coupon screen. It stays 0.0 until the
     * first non-null info arrives.
     */
    private double total_amount;

    public GcCardInfo(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner, int marginTop) {
        super(viewModel, context, owner, marginTop);
    }

    public GcCardInfo(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner) {
        super(viewModel, context, owner);
    }

    @Override
    protected void init() {
        tvGetAmount = view.findViewById(R.id.tv_get_amount);
        tvBuyCount = view.findViewById(R.id.cl_buy_value);
        btn_go_details = view.findViewById(R.id.btn_go_details);
        btn_go_my_card_bag = view.findViewById(R.id.btn_go_my_card_bag);
        // Placeholders before any data: getValue(0) gives "00" when logged in and "--" otherwise.
        tvBuyCount.setText(getValue(0));
        tvGetAmount.setText(getValue(0));
        btn_go_details.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // After the login check, a logged-in user triggers a reload of activity info and data.
            // The coupon screen opens in either case, with the cached total.
            MemberInfoUtil.checkLogin(context, isLogin -> {
                if (isLogin) {
                    viewModel.loadActivityInfo();
                    viewModel.loadActivityData();
                }
                GiftCardUtil.toMineCouponActivity(context,viewModel.getActivityCode(),total_amount);
            });
        });
        btn_go_my_card_bag.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            MemberInfoUtil.checkLogin(context, isLogin -> {
                if (isLogin) {
                    viewModel.loadActivityInfo();
                    viewModel.loadActivityData();
                }
                GiftCardUtil.toMineGiftActivity(context, viewModel.getActivityCode());
            });
        });
    }

    @Override
    int getLayout() {
        return R.layout.layout_card_info;
    }

    @Override
    public void observer() {
        viewModel.getGifiCardInfo().observe(owner, giftActivityInfo -> {
            if (giftActivityInfo != null) {
                total_amount = giftActivityInfo.getCoupon_total_amount();
                tvGetAmount.setText(getDoubleValue(giftActivityInfo.getCoupon_total_amount()));
                tvBuyCount.setText(getValue(giftActivityInfo.getTotal_number_of_cards_purchased()));
            }
        });
    }

    @Override
    public void load() {

    }

    @Override
    public void close() {

    }

    private String getDoubleValue(double value) {
        // Checks run from largest down. 25000 gives "2W+", 10000 is not above 10000 so it gives
        // "10K+", and 1500 gives "1K+". Exactly 0 shows "00" or "--" by login state, and anything
        // below 10, negatives included, goes to the two-argument formatter.
        if (value > 10000) {
            return (int) (value / 10000) + "W+";
        } else if (value > 1000) {
            return (int) (value / 1000) + "K+";
        } else if (value == 0) {
            return MemberInfoUtil.isLogin() ? "00" : "--";
        } else if (value < 10) {
            return LwToolUtil.getDoubleString(value,true);
        } else {
            return LwToolUtil.getDoubleString(value);
        }
    }

    /**
     * Same thresholds for counts, using integer division: 12345 gives "1W+", 2500 gives "2K+", 7
     * gives "07" and 25 gives "25".
     */
    private String getValue(int value) {
        if (value > 10000) {
            return value / 10000 + "W+";
        } else if (value > 1000) {
            return value / 1000 + "K+";
        } else if (value == 0) {
            return MemberInfoUtil.isLogin() ? "00" : "--";
        } else if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

}
