/*
 * Makes the phone row tappable. Each bind sets a listener that reports the click to VdsAgent and
 * passes a constant number to BoxIntentUtil.callPhone. The floor's data is never read, so every
 * phone row behaves the same.
 */
package com.draterio.app.boxorder.order.floor.phone;

import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.util.BoxIntentUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;

public class BoxPhoneMarkFloor extends BaseFloorHolder<Floor<BoxPhoneMarkEntity>> {

    private final LinearLayout ll_telPhone;

    public BoxPhoneMarkFloor(View itemView) {
        super(itemView);

        ll_telPhone = (LinearLayout) itemView.findViewById(R.id.ll_telPhone);
    }

    @Override
    public void bind(Floor<BoxPhoneMarkEntity> tFloor) {

        ll_telPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The context comes from the clicked layout, not from the floor data.
                BoxIntentUtil.callPhone(ll_telPhone.getContext(), "13000000000");
            }
        });
    }

}
