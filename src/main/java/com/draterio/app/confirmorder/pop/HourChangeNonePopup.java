/*
 * Shows why a check for store express delivery failed and picks the title and message from
 * HourSupportCheckResult. It then counts down five seconds and closes itself. Every dismissal,
 * whether from the timer, the confirm button or elsewhere, stops the timer and notifies the
 * listener.
 */
package com.draterio.app.confirmorder.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.HourSupportCheckResult;
import com.lxj.xpopup.core.CenterPopupView;

/**
 *  门店不支持门店急送时的提示弹框，5秒后自动关闭
 */
public class HourChangeNonePopup extends CenterPopupView {
    private Context mContext;
    private String message;
    private SelectChangeListener mListener;
    private HourSupportCheckResult mHourSupportCheckResult;
    private CountDownTimer countDownTimer;

    public HourChangeNonePopup(Context context, HourSupportCheckResult checkResult, SelectChangeListener listener) {
        super(context);
        this.mContext = context;
        this.mHourSupportCheckResult=checkResult;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_hour_change_order;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_time_down = findViewById(R.id.tv_time_down);

        RoundTextView tv_confirm = findViewById(R.id.tv_confirm);

        // Checked in order: codes -1 and -2 each say the order has switched back to store pickup,
        // and otherwise data false asks for a new address. Any other result keeps the layout's own
        // texts.
        if(mHourSupportCheckResult.code==-1){
            tv_title.setText("该门店信息不存在");
            tv_content.setText("已自动切换回门店自提");
        }else if(mHourSupportCheckResult.code==-2){
            tv_title.setText("该门店不支持门店急送");
            tv_content.setText("已自动切换回门店自提");
        }else if(!mHourSupportCheckResult.data){
            tv_title.setText("收货地址过远，该门店不可门店急送");
            tv_content.setText("请重新选择地址");
        }

        // Ticks once a second for 5000 ms. Integer division drops the remainder, so 4300 ms left
        // shows as 4s.
        countDownTimer=new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                tv_time_down.setText(l / 1000 + "s后自动关闭");
            }

            @Override
            public void onFinish() {
                // Closing here runs onDismiss, which notifies the listener.
                dismiss();
            }
        };
        countDownTimer.start();

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

        // Cancelling stops a timer that is still running after a manual close from calling dismiss
        // a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // The listener fires on every dismissal, so the caller continues whether the user tapped
        // confirm or waited for the countdown.
        mListener.onSuccess();
    }

    public interface SelectChangeListener {
        void onSuccess();
    }
}
