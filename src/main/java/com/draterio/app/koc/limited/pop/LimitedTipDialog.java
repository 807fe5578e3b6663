/*
 * Asks the user to confirm a purchase quantity against their winning codes, then jumps to order
 * confirmation. The text shows the buy count, the code count and a maximum of codes times per-code
 * limit. Confirm builds a JSON item from the activity's first goods entry and opens the
 * confirm-order screen; cancel and close only dismiss. The window has a transparent background and
 * is 80% of the screen width.
 */
package com.draterio.app.koc.limited.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LimitedTipDialog extends Dialog {

    private LimitedActivityListEntity drawBean;
    private int buyCount;
    private int prizeCount;
    private int maxBuyCount;
    private Context mContext;

    public LimitedTipDialog(Context context, LimitedActivityListEntity entity,int count, int prize, int maxCount) {
        super(context);
        mContext = context;
        buyCount = count;
        prizeCount = prize;
        maxBuyCount = maxCount;
        drawBean = entity;
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.pop_limited_tip, null));

        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_tip = findViewById(R.id.tv_tip);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        ImageView iv_close = findViewById(R.id.iv_close);

        tv_title.setText("当前购买数量"+buyCount+"个");
        // The maximum is prize × per-code limit; for example, 2 codes × 3 each shows 6.
        tv_content.setText("中签码"+prizeCount+"张，最大可购"+prizeCount*maxBuyCount+"个");
        tv_tip.setText("注：确认后无法修改，本活动"+prizeCount+"张中签码全部核销作废");

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 跳转到结算页去
                JSONObject item = new JSONObject();
                try {
                    // Needs at least one entry in the goods list, because get(0) throws on an
                    // empty list.
                    item.put("item_num_id", String.valueOf(drawBean.xdl_activity_goods_dtos.get(0).goods_id));
                    item.put("quantity", buyCount);
                    // draw_status is sent as the string "1", not a number.
                    item.put("draw_status", "1");
                    item.put("draw_activity_id", drawBean.code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LwJumpUtil.startConfirmOrderLogin(mContext, item.toString());

                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel records the click and closes the dialog.
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        // Done after setContentView, so this width overrides the dialog's default.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // For example, a 1080 px wide display gives (int)(1080 × 0.8) = 864 px.
        lp.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
    }
}
