/*
 * Shows a "get code" label that runs a countdown once started. setStart builds a fresh
 * CountDownTimer and starts it. Each tick blocks clicks and writes the seconds left into a format
 * string, and both finishing and setCancel restore the label, colour and clickable flag. Taps go
 * through NoDoubleClickListener and reach SmsClickListener only while clickable is true. The
 * fields time (milliseconds) and now (seconds left) are shared by the timer, setTime and
 * setCancel, and detaching from the window cancels the countdown.
 */
package com.draterio.app.login.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.login.R;

/**
 * description  验证码
 */
public class LoginSmsCodeView extends LinearLayout {

    //倒计时
    private int time = 60 * 1000;

    /**
     * Seconds left, derived from time. With 60000 ms it starts at 60, and each tick decrements it
     * before display, so the first label shows 59.
     */
    private int now = time / 1000;

    /**
     * Rebuilt on each setStart so that a value from setTime takes effect; the instance created in
     * init is replaced before any start.
     */
    private CountDownTimer cTimer;

    //显示的文字
    private TextView tv;

    //是否开始
    private boolean isStart;

    //能否点击
    private boolean clickable = true;

    //点击事件监听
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

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.login_sms_code_view,this);
        tv = findViewById(R.id.bl_sms_code_tv);
        tv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Taps are ignored while the countdown has set clickable to false.
                if(smsClickListener != null && clickable){
                    smsClickListener.onSmsClick();
                }
            }
        });

        // Creating the timer here means setCancel, including the call from onDetachedFromWindow,
        // always has a timer to cancel even before any start.
        initTimer();
    }

    private void initTimer(){
        //初始化验证码的控件
        cTimer = new CountDownTimer(time,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                clickable = false;
                now--;
                tv.setText(String.format(getContext().getString(R.string.lg_hint_sms_resent),now));
            }

            @Override
            public void onFinish() {
                // setCancel resets the label, the colour, the running flag and the seconds
                // counter.
                setCancel(true);
                clickable = true;
                now = time / 1000;
            }
        };
    }

    /**
     * 获取  验证码时间   多少毫秒
     * @return
     */
    public int getTime() {
        return time;
    }

    /**
     * 设置  验证码时间   多少毫秒
     * @param time
     */
    public void setTime(int time) {
        // now holds whole seconds, so 30500 ms gives 30. A running timer keeps its old duration
        // until the next setStart rebuilds it.
        this.time = time;
        this.now = time / 1000;
    }

    public SmsClickListener getSmsClickListener() {
        return smsClickListener;
    }

    public void setSmsClickListener(SmsClickListener smsClickListener) {
        this.smsClickListener = smsClickListener;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * 开始启动
     * @param start
     */
    public void setStart(boolean start){
        // Starts only when not already running; a call with false does nothing.
        if(start && !isStart){
            tv.setTextColor(ContextCompat.getColor(getContext(),R.color.lg_333333));
            isStart = true;
            initTimer();
            cTimer.start();
        }
    }

    /**
     * 取消
     * @param cancel
     */
    public void setCancel(boolean cancel){
        // A call with false changes nothing.
        if(cancel){
            isStart = false;
            cTimer.cancel();
            clickable = true;
            now = time / 1000;
            tv.setTextColor(ContextCompat.getColor(getContext(),R.color.lg_333333));
            tv.setText(getContext().getString(R.string.lg_obtain_code));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super stops the timer from updating the text of a detached view.
        setCancel(true);
        super.onDetachedFromWindow();
    }

    public interface SmsClickListener {
        void onSmsClick();
    }

}
