/*
 * Shows a redemption code won in a raffle and lets the user copy it. The prize data passed in
 * supplies the image and the code. onCreate binds the views, then wires a close button and a copy
 * button. The copy button writes the code to the system clipboard, shows a toast and dismisses. No
 * listener is taken, so the caller gets no callback.
 */
package com.draterio.app.raffle.pop;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.lxj.xpopup.core.CenterPopupView;

public class OrderRaffleResultCouponPop extends CenterPopupView {
    private ImageView good_pic;
    private ImageView close;
    private TextView tv_title, good_name;
    private RoundTextView tv_confirm, coupon_code;
    private Context mContext;

    public interface OnGetSuccessListener {
        void onSuccess();
    }

    private RfPrizeData prizeData;

    public OrderRaffleResultCouponPop(Context context, RfPrizeData data) {
        super(context);
        this.mContext = context;
        this.prizeData = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_raffle_result_coupon;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        good_pic = findViewById(R.id.good_pic);
        close = findViewById(R.id.iv_close);
        // tv_confirm is bound to the tv_copy view, so in this popup the confirm field is the copy
        // button.
        tv_confirm = findViewById(R.id.tv_copy);
        good_name = findViewById(R.id.good_name);
        coupon_code = findViewById(R.id.coupon_code);
        // The title is the fixed label 兑换券 (redemption voucher), not prize_name.
        good_name.setText("兑换券");
        // draw_code is shown when it is non-empty; otherwise promotion_code is shown. For example,
        // draw_code "" with promotion_code set shows promotion_code. The copy handler makes the
        // same choice, so the copied text matches the shown text.
        coupon_code.setText(TextUtils.isEmpty(prizeData.draw_code) ? prizeData.promotion_code : prizeData.draw_code);
        // Unlike the address popup, there is no fallback to url here. An empty prize_url leaves
        // the shared placeholder and error colour.
        Glide.with(mContext).load(ImUrlUtil.onChangeUrl(prizeData.prize_url))
                .placeholder(R.color.order_f9d384)
                .error(R.color.order_f9d384)
                .into(good_pic);
    }

    private void initListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Uses the android.content ClipboardManager, whose setText replaces the current
                // clip with plain text.
                ClipboardManager cm = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(TextUtils.isEmpty(prizeData.draw_code) ? prizeData.promotion_code : prizeData.draw_code);
                // Confirms the copy with a toast before the popup closes.
                BLToast.showToast(mContext, "复制兑换码成功");
                dismiss();
            }
        });

    }

}
