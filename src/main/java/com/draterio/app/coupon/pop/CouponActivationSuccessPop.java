/*
 * Shows a centred popup from the success layout. Its button sends the user to the main page's mall
 * tab and closes the popup, while the close icon only closes it; both handlers are attached in
 * onCreate, after the layout from getImplLayoutId is inflated.
 */
package com.draterio.app.coupon.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.coupon.R;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class CouponActivationSuccessPop extends CenterPopupView {

    private Context mContext;

    public CouponActivationSuccessPop(Context context) {
        super(context);
        mContext = context;
    }

    public interface OnActivationSuccessClickListener {
        void onClick();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cp_pop_activation_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tvBtn = findViewById(R.id.tv_btn);
        ImageView ivClose = findViewById(R.id.iv_close);
        // Each tap is first reported to VdsAgent, the GrowingIO click tracker, before the popup
        // acts on it.
        tvBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Leaves for the main page's mall tab ("online", 商城) before the popup dismisses itself.
                LwJumpUtil.startMainPageAction("online");
                dismiss();
            }
        });
        // Closing here makes no jump, so the user stays on the current page.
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
