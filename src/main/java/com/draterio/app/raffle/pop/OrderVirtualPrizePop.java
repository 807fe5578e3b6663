/*
 * Second step of the phone-delivery claim opened by OrderRaffleResultEquitPop. It asks the user to
 * confirm sending the named prize to the entered number. Confirm passes raffle_winner_code and the
 * phone to RfViewUtil.getPrizeWebData. On success it dismisses and notifies the listener carried
 * over from the first popup; on failure it only dismisses. Close and cancel both dismiss without
 * sending a request.
 */
package com.draterio.app.raffle.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.raffle.R;
import com.draterio.app.raffle.entity.RfPrizeData;
import com.draterio.app.raffle.utils.RfViewUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class OrderVirtualPrizePop extends CenterPopupView {
    private TextView get_phone;
    private ImageView close;
    private RoundTextView tv_cancel, tv_confirm;
    private Context mContext;
    private String mPhone;
    /**
     * Typed as the listener interface of OrderRaffleResultEquitPop because that popup hands its
     * own listener over.
     */
    private OrderRaffleResultEquitPop.OnGetSuccessListener mListener;
    private TextView good_name;
    private RfPrizeData prizeData;

    public OrderVirtualPrizePop(Context context, RfPrizeData data, String phone, OrderRaffleResultEquitPop.OnGetSuccessListener listener) {
        super(context);
        this.mContext = context;
        this.prizeData = data;
        this.mPhone = phone;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_raffle_result_get;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    private void initView() {
        close = findViewById(R.id.iv_close);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        good_name = findViewById(R.id.good_name);
        get_phone = findViewById(R.id.get_phone);
        // The question is split across two views. For prize name X and phone P, this view reads
        // 确认将X ("confirm sending X") and get_phone continues with 领取至手机号P吗？ ("to phone number
        // P?").
        good_name.setText("确认将" + prizeData.prize_name);
        // Builds one spanned string in three runs. The connecting text and the closing question
        // mark use color_333333 and the phone number uses lw_ff7200, so only the number stands
        // out.
        LwSpanUtils.with(get_phone)
                .append("领取至手机号")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .append(mPhone)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.lw_ff7200))
                .append("吗？")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_333333))
                .create();
    }

    private void initListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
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
                // Nothing is dismissed before the request, so the popup stays open until
                // RfViewUtil reports back through one of the two callbacks.
                RfViewUtil.getPrizeWebData(mContext,
                        prizeData.raffle_winner_code, mPhone, new RfViewUtil.IRfOperateRst() {
                            @Override
                            public void onSuccess(Object object) {
                                dismiss();
                                mListener.onSuccess();
                            }

                            @Override
                            public void onFailed(Object object) {
                                dismiss();
                            }
                        });
            }
        });
    }

}
