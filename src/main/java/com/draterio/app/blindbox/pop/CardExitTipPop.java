/*
 * Shows a centered XPopup dialog with a message supplied by the caller and confirm and cancel
 * buttons. The caller passes the message and a callback to the constructor. Once the library
 * inflates the layout, onCreate binds the views. Cancel only closes the dialog. Confirm runs the
 * callback first and then closes it, so the caller's action happens before dismissal.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 卡片退出提示
 */
public class CardExitTipPop extends CenterPopupView {

    private Context mContext;
    private OnConfirmClickListener mListener;
    private String tipStr;

    /**
     * mListener must be non-null whenever the confirm button can be tapped, because its callback
     * is invoked directly.
     */
    public CardExitTipPop(Context context, String tipStr, OnConfirmClickListener mListener) {
        super(context);
        this.mContext = context;
        this.tipStr = tipStr;
        this.mListener = mListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_card_exit_tip;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }
    private void initView(){
        TextView tipContent = (TextView) findViewById(R.id.tip_content);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tipContent.setText(tipStr);
        tvCancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onClick();
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface  OnConfirmClickListener{
        void onClick();
    }
}
