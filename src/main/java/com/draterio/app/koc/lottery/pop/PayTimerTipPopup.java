/*
 * Modal tip dialog whose only button dismisses it and then calls finishPay on the listener;
 * touches outside do not close it. Its window is made transparent, full width, height-wrapping and
 * centered.
 */
package com.draterio.app.koc.lottery.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.koc.R;

public class PayTimerTipPopup extends Dialog {

    private Context mContext;
    /**
     * May be null; the click handler checks it before calling finishPay.
     */
    private OnPayTimerListener mListener;

    public PayTimerTipPopup(@NonNull Context context, OnPayTimerListener listener) {
        super(context, R.style.Theme_AppCompat_Dialog);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_timer_tip);
        setCanceledOnTouchOutside(false);
        RoundTextView tv_confirm = findViewById(R.id.tv_bottom);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when finishPay runs,
                // whatever the listener does next.
                dismiss();
                if (mListener != null) {
                    mListener.finishPay();
                }
            }
        });

        // Window attributes are changed after setContentView; if getWindow returns null, the
        // dialog keeps the theme's window settings.
        Window window = getWindow();
        if (window != null) {
            //设置window背景
            window.setBackgroundDrawableResource(android.R.color.transparent);
            //设置居中,宽度为屏宽、高度自定义
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.CENTER;
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
    }

    /**
     * Called once per tap on the confirm button, after the dialog is dismissed.
     */
    public interface OnPayTimerListener{
        void finishPay();
    }
}
