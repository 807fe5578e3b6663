/*
 * Shows a bottom popup built from a layout with two rows. onCreate wires each row to onChildClick
 * with its own index, which reports the click to VdsAgent, closes the popup and then passes the
 * index to the listener given at construction.
 */
package com.draterio.app.integral.mall.ui.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 从微信回来而支付结果未回调时询问用户：0 已完成支付，1 支付遇到问题。点任一项先关闭弹窗再回调。
 */
public class WxPayResultPopup extends BottomPopupView {

    private OnChildViewClickListener mListener;

    public WxPayResultPopup(@NonNull Context context, OnChildViewClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ig_wx_pay_result_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_pay_done).setOnClickListener(v -> onChildClick(v, 0));
        findViewById(R.id.tv_pay_problem).setOnClickListener(v -> onChildClick(v, 1));
    }

    /**
     * The popup is dismissed before the callback, so the listener's own work starts with the popup
     * already closing.
     */
    private void onChildClick(View v, int index) {
        VdsAgent.lambdaOnClick(v);
        dismiss();
        // Without a listener a click only closes the popup.
        if (mListener != null) {
            mListener.onChildViewClick(index);
        }
    }

    public interface OnChildViewClickListener {
        void onChildViewClick(int index);
    }
}
