/*
 * Provides a verification-code button that shows a countdown in seconds and blocks its click
 * callback while counting. A click reaches SMSClickListener only while clickable is true; the
 * caller then calls setStart(true), which rebuilds and starts a CountDownTimer. Each tick lowers
 * now and displays it, and both finishing and setCancel(true) restore the text, colour, now and
 * clickable. The timer, setTime and setCancel share time and now, and detaching the view cancels
 * any running countdown.
 */
package com.draterio.app.setting.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.setting.R;

public class SmsCodeView extends LinearLayout {

    private TextView tv;
    private CountDownTimer cTimer;//时间类
    private  int time = 60 * 1000;//倒计时时间(默认1分钟)
    /**
     * Seconds shown in the countdown; it is reset to time/1000 whenever a countdown ends or is
     * cancelled.
     */
    private  int now = time/1000;
    private boolean isStart;//是否开始倒计时
    private SMSClickListener smsClickListener;//按钮回调监听
    private boolean clickable = true;

    public SmsCodeView(Context context) {
        super(context);
        init();
    }

    public SmsCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmsCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sms_code_view, this);
        tv = findViewById(R.id.bl_sms_code_tv);
        tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //必须是可点击的状态
                if (smsClickListener!=null && clickable){
                    smsClickListener.onSMSClick();
                }
            }
        });
        initTimer();
    }

    private void initTimer() {
        // The timer is built again at each start, so a time set after init is its duration.
        cTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                // clickable is cleared on the first tick, not in setStart, and CountDownTimer
                // delivers that first tick as soon as it starts.
                clickable = false;
                // now is lowered before it is displayed, so with the default of 60 the first text
                // shown is 59s重新获取.
                now--;
                tv.setText(now+"s重新获取");
            }
            @Override
            public void onFinish() {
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
     * @Description 设置时间
     * @Param time 毫秒
     **/
    public void setTime(int time) {
        this.time = time;
        // Takes milliseconds, while now keeps whole seconds, so 90500 gives 90. Calling this
        // during a countdown changes the displayed count but not the running timer.
        now = time/1000;
    }

    public SMSClickListener getSmsClickListener() {
        return smsClickListener;
    }

    public void setSmsClickListener(SMSClickListener smsClickListener) {
        this.smsClickListener = smsClickListener;
    }


    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        // Does not call the View setter; it only sets the flag that gates onSMSClick, and the
        // timer overwrites that flag.
        this.clickable = clickable;
    }

    /**
     * @Description 进入倒计时
     **/
    public void setStart(boolean start) {
        // A start call while a countdown is running is ignored, so repeated calls do not restart
        // the countdown.
        if(start && !isStart){
            tv.setTextColor(ContextCompat.getColor(getContext(),R.color.sms_color_setting));
            isStart = true;
            initTimer();
            cTimer.start();
        }
    }

    /**
     * @Description 取消倒计时
     **/
    public void setCancel(boolean cancel) {
        // Passing false does nothing; cancelling resets now and clickable for the next start.
        if(cancel){
            isStart = false;
            cTimer.cancel();
            clickable = true;
            now = time/1000;
            tv.setTextColor(ContextCompat.getColor(getContext(),R.color.sms_color_setting));
            tv.setText(getContext().getString(R.string.get_verification_code));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so its callbacks stop updating the text once the view leaves the
        // window.
        setCancel(true);
        super.onDetachedFromWindow();
    }

    /**
     * @Description 倒计时点击
     */
    public interface SMSClickListener {
        //当点击时回调
        void onSMSClick();

    }

}
