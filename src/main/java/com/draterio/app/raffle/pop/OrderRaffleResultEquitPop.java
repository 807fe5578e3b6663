/*
 * First step of claiming a prize delivered to a phone number. It shows the prize name and image
 * and collects a number. Confirm checks the number, opens OrderVirtualPrizePop with the same
 * prize, number and listener, then dismisses itself. This class never calls the listener directly;
 * only the second popup calls it, after its request succeeds. Close dismisses without any
 * callback.
 */
package com.draterio.app.raffle.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.util.PhoneUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Describe: 虚拟实物（权益）弹框
 */
public class OrderRaffleResultEquitPop extends CenterPopupView {
    private ImageView good_pic;
    private ImageView close;
    private TextView tv_title, good_name;
    private EditText ed_phone;
    private RoundTextView tv_confirm;
    private Context mContext;
    private RfPrizeData prizeData;
    /**
     * Not called here; it is handed on to the confirmation popup.
     */
    private OnGetSuccessListener mListener;
    /**
     * Set only when confirm is tapped, and it holds the trimmed input.
     */
    private String mPhone;

    public interface OnGetSuccessListener {
        void onSuccess();
    }

    public OrderRaffleResultEquitPop(Context context, RfPrizeData data, OnGetSuccessListener listener) {
        super(context);
        this.mContext = context;
        this.prizeData = data;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_raffle_result_equity;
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
        tv_confirm = findViewById(R.id.tv_confirm);
        good_name = findViewById(R.id.good_name);
        ed_phone = findViewById(R.id.ed_phone);
        good_name.setText(prizeData.prize_name);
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
                // Trimmed so stray spaces around the input reach neither the check nor the next
                // popup.
                mPhone = ed_phone.getText().toString().trim();
                // Empty input is rejected before PhoneUtil.isMobileNO is consulted. Either failure
                // shows a toast asking for a correct number and returns, leaving this popup open
                // for another try.
                if (TextUtils.isEmpty(mPhone) || !PhoneUtil.isMobileNO(mPhone)) {
                    BLToast.showToast(mContext, "请输入正确的手机号");
                    return;
                }
                // The confirmation popup is built with dragging disabled and shown first; this
                // popup is dismissed after it.
                new XPopup.Builder(mContext).enableDrag(false)
                        .asCustom(new OrderVirtualPrizePop(mContext, prizeData, mPhone, mListener))
                        .show();
                dismiss();
            }
        });

    }

}
