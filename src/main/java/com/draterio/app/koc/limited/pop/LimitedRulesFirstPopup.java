/*
 * Shows rules text in a centred popup whose confirm button stays grey and ignores taps until a
 * countdown ends. Then it turns yellow and closes the popup when tapped. The countdown starts in
 * onCreate and restarts on each show until it has once finished, and it is cancelled on dismiss.
 */
package com.draterio.app.koc.limited.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LimitedRulesFirstPopup extends CenterPopupView {

    private String mRules;
    private TextView tv_content;
    private CountDownTimer countDownTimer;
    /**
     * Set only by onFinish and never cleared, so once the countdown has finished, later shows skip
     * it.
     */
    private boolean canClick = false;
    private Context mContext;

    public LimitedRulesFirstPopup(Context context, String rules) {
        super(context);
        mContext = context;
        mRules = rules;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_limited_rules;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RoundTextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setText("我已知晓（3s）");
        tv_confirm.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_c5c5c5));
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(mRules);
        // Runs for 4 s with 1 s ticks; the label divides the remaining milliseconds by 1000 with
        // integer division, so 2500 ms left shows 2.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                tv_confirm.setText("我已知晓（" + l/1000 + "）");
            }

            @Override
            public void onFinish() {
                canClick = true;
                tv_confirm.setText("我已知晓");
                tv_confirm.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.as_ffe170));
            }
        };
        countDownTimer.start();
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!canClick)
                    return;

                dismiss();
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
        // Cancelling and starting again resets the full 4 s, so closing early and reopening does
        // not let the user skip the wait.
        if (!canClick && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    @Override
    protected void onDismiss() {
        // Stops ticks and onFinish from touching the popup after it is closed; if it is closed
        // early, canClick stays false.
        super.onDismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
