/*
 * Confirms a card coupon selection: the go button calls the listener and then closes, and the no
 * button only closes.
 */
package com.draterio.app.confirmorder.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 卡券选择确认弹框
 */
public class UpdateSelectCouponPopup extends CenterPopupView {
    private Context mContext;
    private SelectChangeListener mListener;

    public UpdateSelectCouponPopup(Context context, SelectChangeListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_select_card_coupon;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        TextView tv_go = findViewById(R.id.tv_go);
        TextView tv_no = findViewById(R.id.tv_no);

        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // onSuccess runs before dismiss. onDismiss adds no callback, so confirming is the
                // only way the caller hears back.
                mListener.onSuccess();
                dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Declining closes the popup without telling the caller.
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    public interface SelectChangeListener {
        void onSuccess();
    }
}
