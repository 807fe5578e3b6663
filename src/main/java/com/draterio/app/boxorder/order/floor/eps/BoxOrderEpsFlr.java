/*
 * Fills a logistics row from BoxOrderEps and wires its taps. It shows or hides the block by order
 * state, then renders the courier name and the tracking number, each after a label in a second
 * colour. The paste icon hands the tracking number to BoxToolUtil.copyText with a confirmation
 * message. Tapping the block opens the logistics info screen with a JSON string holding expName
 * and expCode. Both listeners capture the data bound at that moment, and each bind replaces them,
 * so a recycled row acts on its current item.
 */
package com.draterio.app.boxorder.order.floor.eps;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.util.BoxToolUtil;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.util.LwSpanUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxOrderEpsFlr extends BaseFloorHolder<Floor<BoxOrderEps>> {

    private final TextView mSimName;
    private final TextView mShiptranno;
    private final ImageView mImPaste;
    private final RelativeLayout mRlEps;

    public BoxOrderEpsFlr(View itemView) {
        super(itemView);
        mSimName = itemView.findViewById(R.id.tv_tran_sim_name);
        mShiptranno = itemView.findViewById(R.id.tv_shiptranno);
        mImPaste = itemView.findViewById(R.id.im_paste);
        mRlEps = itemView.findViewById(R.id.rl_eps);
    }

    @Override
    public void bind(Floor<BoxOrderEps> floor) {
        final BoxOrderEps orderEps = floor.getData();
        // logistics info is only shown for these order states
        if (3 == orderEps.order_state || 4 == orderEps.order_state
                || 5 == orderEps.order_state || 27 == orderEps.order_state
                || 28 == orderEps.order_state) {
            // Each visibility change is also reported to VdsAgent, in both branches, so the
            // tracked state matches the view.
            mRlEps.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRlEps, View.VISIBLE);
        } else {
            // GONE also removes the block from layout, so the row takes no space for states
            // outside the list.
            mRlEps.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlEps, View.GONE);
        }
        // In both text views the label uses box_939393 and the value uses color_333333, each at
        // size 14. The text and colours are set on every bind, even while the block is hidden.
        LwSpanUtils.with(mSimName)
                .append("快递公司：")
                .setFontSize(14, true)
                .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.box_939393))
                .append(orderEps.tran_sim_name)
                .setFontSize(14, true)
                .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333))
                .create();
        LwSpanUtils.with(mShiptranno)
                .append("快递单号：")
                .setFontSize(14, true)
                .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.box_939393))
                .append(orderEps.shiptranno)
                .setFontSize(14, true)
                .setForegroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333))
                .create();

        mImPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // If the tracking number is null or empty, the tap does nothing and shows no
                // message.
                if (!TextUtils.isEmpty(orderEps.shiptranno)) {
                    BoxToolUtil.copyText(view.getContext(), orderEps.shiptranno, "复制成功");
                }
            }
        });

        // This listener is attached even when the block is GONE; it only fires once the block is
        // visible.
        mRlEps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                try {
                    JSONObject jsonObject = new JSONObject();
                    // If a put fails, the inner catch lets the screen open with whatever was
                    // added. With Android's JSONObject, putting a null value removes the key, so a
                    // null courier name produces JSON with only expCode.
                    try {
                        jsonObject.put("expName", orderEps.tran_sim_name);
                        jsonObject.put("expCode", orderEps.shiptranno);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The outer catch swallows any failure while building the string or starting
                    // the screen, so a tap cannot crash the list.
                    LwJumpUtil.startLogisticsInfo(itemView.getContext(), jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
