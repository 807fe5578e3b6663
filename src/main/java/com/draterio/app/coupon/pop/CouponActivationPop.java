/*
 * Shows a centred activation prompt. Its button hands control to the caller's listener and then
 * closes the popup, while the close icon only closes it; both handlers are wired in onCreate, once
 * the popup library has inflated the layout named by getImplLayoutId.
 */
package com.draterio.app.coupon.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.coupon.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CouponActivationPop extends CenterPopupView {

    private Context mContext;
    /**
     * Runs on the button tap, before the popup dismisses.
     */
    private OnActivationClickListener mListener;

    public CouponActivationPop(Context context, OnActivationClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    public interface OnActivationClickListener {
        void onClick();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cp_pop_activation;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvBtn = findViewById(R.id.tv_btn);
        ImageView ivClose = findViewById(R.id.iv_close);
        tvBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener runs first, so anything it starts, such as another popup, begins
                // while this one is still showing.
                mListener.onClick();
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
    }
}
