/*
 * A centred popup asking the user to confirm the address for claiming a prize. The prize name
 * replaces the layout's title only when it is non-empty; the address goes through
 * RewardAdrPopup.showAddress with this popup. Cancel only dismisses. Confirm dismisses and then
 * calls the listener, if one was given.
 */
package com.draterio.app.address.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.floor.AddressInfoEntity;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 领取奖品确认地址: names the prize (raffle or live-room prize) and shows the picked address;
 * confirming claims the prize to it.
 */
public class PrizeWebPopup extends CenterPopupView {

    /**
     * Passed as given to RewardAdrPopup.showAddress; this class never reads it.
     */
    private AddressInfoEntity mAddressInfo;
    private String mPrizeName;
    private OnGetRewardListener mListener;

    public PrizeWebPopup(Context context, AddressInfoEntity addressInfo, String prizeName, OnGetRewardListener listener) {
        super(context);
        mAddressInfo = addressInfo;
        mPrizeName = prizeName;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.as_pop_reward_address;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A null or empty name keeps the title set in the layout.
        if (!TextUtils.isEmpty(mPrizeName)) {
            ((TextView) findViewById(R.id.tv_title)).setText(mPrizeName);
        }
        RewardAdrPopup.showAddress(this, mAddressInfo);
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismissed before the listener runs, so the listener doesn't need to close this
                // popup. With a null listener, confirm only dismisses.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
            }
        });
    }

    public interface OnGetRewardListener {
        void onConfirmClick();
    }
}
