/*
 * Binds the receiving-address row of the integral order page. bind reads the entity's address and
 * callback, then fills in the name, mobile and full address. When no address exists it shows
 * placeholder prompts instead. It then attaches a click handler on the address container that
 * passes the entity to the callback. All text goes through setTvMsg, so empty values clear the
 * view.
 */
package com.draterio.app.confirmorder.order.floor.integralAddress;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

/**
 * 收货地址
 */
public class CoIntegralAddressFloor extends BaseFloorHolder<Floor<CoIntegralAddressEntity>> {

    private TextView mTvName;
    private TextView mTvMobile;
    private TextView mTvSite;
    private RelativeLayout mAddressView;

    public CoIntegralAddressFloor(View itemView) {
        super(itemView);

        mTvName = itemView.findViewById(R.id.tv_name);
        mTvMobile = itemView.findViewById(R.id.tv_mobile);
        mTvSite = itemView.findViewById(R.id.tv_site);
        mAddressView = itemView.findViewById(R.id.ll_address_view);
    }

    @Override
    public void bind(Floor<CoIntegralAddressEntity> beans) {
        final CoIntegralAddressEntity dataData = beans.getData();

        final AddressInfoNewBean mAddressBean = dataData.mAddressBean;
        final CoIntegralAddressEntity.CoAddressEvent itemEvent = dataData.itemEvent;

        // Without an address, the name field shows a heading and the site field shows a prompt.
        // The mobile field is blanked so that no number from a previous bind remains.
        if (mAddressBean == null) {
            setTvMsg(mTvName, "收货地址");
            setTvMsg(mTvSite, "请填写收货地址");
            setTvMsg(mTvMobile, "");
        } else {
            setTvMsg(mTvName, mAddressBean.receiver);
            setTvMsg(mTvMobile, mAddressBean.mobile);
            setTvMsg(mTvSite, mAddressBean.full_adr);
        }

        // The listener is replaced on every bind and captures this bind's entity and callback, so
        // a recycled view reports the entity it currently shows. A null callback makes the tap do
        // nothing.
        mAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemEvent != null) {
                    itemEvent.onItemClick("", dataData);
                }
            }
        });
    }

    /**
     * Null or empty text is written as an empty string, which clears whatever a reused view
     * displayed before.
     */
    public void setTvMsg(TextView view, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            view.setText(msg);
        } else {
            view.setText("");
        }
    }
}
