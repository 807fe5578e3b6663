/*
 * Centered warning popup that closes itself after about five seconds, or earlier when confirm or
 * close is tapped. initView starts a CountDownTimer of 5000 ms with 1000 ms ticks, which writes
 * the remaining whole seconds into tv_down_timer and dismisses the popup when it finishes.
 * onDismiss cancels the timer, so it stops ticking after a manual close.
 */
package com.draterio.app.koc.koc.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 账号违规确认弹窗
 */
public class AccountWarnPopup extends CenterPopupView {
    private Context mContext;
    /**
     * Created and started in initView, and cancelled in onDismiss, so the timer never outlives the
     * popup.
     */
    private CountDownTimer countDownTimer;

    public AccountWarnPopup(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_account_warning;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        TextView tv_down_timer = findViewById(R.id.tv_down_timer);
        ImageView ivClose = findViewById(R.id.iv_close);
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division drops the remainder; for example, 3999 ms left displays as 3s.
                tv_down_timer.setText(l / 1000 + "s后自动关闭");
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // The null check covers a dismiss that happens before onCreate has created the timer.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

}
