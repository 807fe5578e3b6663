/*
 * Fills a BoxOrderAds floor into two text views. One view shows the contact name and number joined
 * by a space. The other shows province, city, area and street address run together with no
 * separators.
 */
package com.draterio.app.boxorder.order.floor.ads;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.OrderAddressBean;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class BoxOrderAdsFlr extends BaseFloorHolder<Floor<BoxOrderAds>> {

    private final TextView mTvName;
    private final TextView mTvAds;

    public BoxOrderAdsFlr(View itemView) {
        super(itemView);
        mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        mTvAds = (TextView) itemView.findViewById(R.id.tv_ads);
    }

    @Override
    public void bind(Floor<BoxOrderAds> floor) {

        // The floor's data and its address bean must both be non-null, because the fields are read
        // directly and a null at either level throws here.
        final OrderAddressBean addressBean = floor.getData().mAddressBean;
        setTvMsg(mTvName, addressBean.cont_empe + " " + addressBean.contact_no);
        String ads = addressBean.prv_name + addressBean.city_name + addressBean.city_area_name + addressBean.adr;
        setTvMsg(mTvAds, ads);
    }

    /**
     * Null or empty text clears the view, so a recycled holder does not keep the previous row's
     * text.
     */
    public void setTvMsg(TextView pTextView, String pMsg) {
        if (!TextUtils.isEmpty(pMsg)) {
            pTextView.setText(pMsg);
        } else {
            pTextView.setText("");
        }
    }
}
