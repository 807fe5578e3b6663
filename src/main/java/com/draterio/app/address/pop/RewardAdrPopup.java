/*
 * Centred confirm dialog that shows one address's receiver, phone and full address. The address
 * and listener are given at construction and kept until onCreate, which fills the rows and wires
 * the two buttons. Cancel only closes the dialog; confirm closes it and then calls the listener.
 */
package com.draterio.app.address.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.floor.AddressInfoEntity;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 领取奖励确认地址: shows the picked address; confirming claims the task rewards to it.
 */
public class RewardAdrPopup extends CenterPopupView {

    /**
     * Read in onCreate and must be non-null by then, because showAddress reads its fields with no
     * null check.
     */
    private AddressInfoEntity mAddressInfo;
    /**
     * May be null; confirm then only closes the dialog.
     */
    private OnGetRewardListener mListener;

    public RewardAdrPopup(Context context, AddressInfoEntity addressInfo, OnGetRewardListener listener) {
        super(context);
        mAddressInfo = addressInfo;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.as_pop_reward_address;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, and looks up the row ids in this popup's own view tree, which
        // comes from the layout named in getImplLayoutId.
        showAddress(this, mAddressInfo);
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
                // Dismissal is requested before the listener runs, so the listener is called only
                // after the dialog has started closing.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
            }
        });
    }

    /**
     * Fills the receiver, phone and full address rows of the confirm layout.
     */
    static void showAddress(View root, AddressInfoEntity addressInfo) {
        ((TextView) root.findViewById(R.id.tv_name)).setText(addressInfo.cont_empe);
        ((TextView) root.findViewById(R.id.tv_phone)).setText(addressInfo.contact_no);
        ((TextView) root.findViewById(R.id.tv_address)).setText(addressInfo.full_adr);
    }

    /**
     * Only the confirm button calls this; cancel notifies no one.
     */
    public interface OnGetRewardListener {
        void onConfirmClick();
    }
}
