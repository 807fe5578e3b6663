/*
 * Inflates a single text button for requesting an SMS code and runs a one-second CountDownTimer
 * that blocks clicks and shows remaining seconds. A tap reaches SmsClickListener only while
 * clickable is true. The host calls setStart(true) to begin the countdown. When the timer
 * finishes, or setCancel(true) is called, the initial text, colour and state come back. Detaching
 * from the window also cancels the timer.
 */
package com.draterio.app.lib.widget.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.R;

public class LoginSmsCodeView extends LinearLayout {

    /**
     * Countdown length in milliseconds, 60000 by default; now holds the seconds shown and restarts
     * at time/1000.
     */
    private int time = 1000 * 60;
    private TextView tv;
    private int now = time/1000;
    private boolean clickable = true;
    private boolean isStart;
    private CountDownTimer cTimer;
    private SmsClickListener smsClickListener;

    public LoginSmsCodeView(Context context) {
        super(context);
        init();
    }

    public LoginSmsCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginSmsCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.login_sms_code_view, this);
        tv = (TextView) findViewById(R.id.bl_sms_code_tv);
        tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Taps are ignored when no listener is set or while a countdown is running.
                if(smsClickListener != null){
                    if(clickable){
                        smsClickListener.onSmsClick();
                    }
                }
            }
        });

        // The duration is read when the timer is built, so setTime builds it again.
        cTimer = createTimer();
    }

    private CountDownTimer createTimer() {
        return new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                clickable = false;
                // Each tick lowers now by one, so with 60000 ms the first tick shows 59. The
                // number counts delivered ticks rather than reading millisUntilFinished.
                --now;
                tv.setText(String.format(getContext().getString(R.string.common_hint_sms_resent), now));
            }

            @Override
            public void onFinish() {
                // setCancel already resets clickable and now, so the next two lines repeat that
                // reset.
                setCancel(true);
                clickable = true;
                now = time/1000;
            }
        };
    }

    public int getTime() {
        return time;
    }

    /**
     * For example, setTime(30000) sets now to 30 and builds a new timer. If a countdown was
     * running, it restarts from the full 30 seconds.
     */
    public void setTime(int time) {
        this.time = time;
        this.now = time/1000;
        cTimer.cancel();
        cTimer = createTimer();
        if(isStart){
            cTimer.start();
        }
    }

    public SmsClickListener getSmsClickListener() {
        return smsClickListener;
    }

    public void setSmsClickListener(SmsClickListener smsClickListener) {
        this.smsClickListener = smsClickListener;
    }

    /**
     * Returns the countdown gate, not the View's own clickable state; setClickable writes only
     * this field.
     */
    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setStart(boolean pStart) {
        // setStart(false) does nothing, and repeated true calls during a running countdown are
        // ignored through isStart.
        if(pStart){
            //开始计时,cTimer只能被调用一次，当多次调用时会影响时间
            if(!isStart) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                isStart = true;
                cTimer.start();
            }
        }
    }

    public void setCancel(boolean pCancel) {
        // setCancel(false) does nothing.
        if(pCancel){
            isStart = false;//取消计时
            cTimer.cancel();//取消Timer倒计时
            clickable = true;
            now = time/1000;
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tv.setText(getContext().getString(R.string.common_obtain_code));//确保回到最初始的状态
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling first stops ticks from updating a view that is no longer attached.
        setCancel(true);
        super.onDetachedFromWindow();
    }

    public interface SmsClickListener{
        void onSmsClick();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
