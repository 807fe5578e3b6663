/*
 * Shows the coupon maximum denomination from gift card info. The section is visible only while the
 * info reports the activity as started and not ended.
 */
package com.draterio.app.giftcard.view.giftcard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.draterio.app.giftcard.entity.GiftActivityInfo;
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel;
import com.draterio.app.lib.widget.util.LwToolUtil;

public class GcRewardInfo extends BaseGiftCardView {
    /**
     * Looked up in init and written by the observer.
     */
    TextView tv;


    @Override
    public void close() {

    }

    public GcRewardInfo(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner, int marginTop) {
        super(viewModel, context,owner, marginTop);
    }

    public GcRewardInfo(GiftCardHomeViewModel viewModel, Context context, LifecycleOwner owner) {
        super(viewModel, context,owner);
    }


    @Override
    protected void init() {
        tv = view.findViewById(R.id.tv_value);

    }

    @Override
    int getLayout() {
        return R.layout.layout_activity;
    }

    @Override
    public void observer() {
        viewModel.getGifiCardInfo().observe(owner, new Observer<GiftActivityInfo>() {
            @Override
            public void onChanged(GiftActivityInfo giftActivityInfo) {
                if (giftActivityInfo != null) {
                    // Gone when noStart or hasEnd is true and visible otherwise; a null info value
                    // changes nothing.
                    if (giftActivityInfo.noStart() || giftActivityInfo.hasEnd()) {
                        view.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(view, View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
                    }
                    // The text is refreshed even while the section is gone, so it is current when
                    // it reappears. The amount passes through LwToolUtil.colverPrices before the
                    // fixed suffix is appended.
                    tv.setText(LwToolUtil.colverPrices(giftActivityInfo.getCoupon_maximum_denomination()) + "元优惠券");

                }
            }
        });
    }

    @Override
    public void load() {

    }
}
