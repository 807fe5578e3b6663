/*
 * Shows a centered XPopup confirm dialog from the pop_delete_history layout. Its content line
 * names the Wi-Fi network the device is currently on. Close and cancel only dismiss it; confirm
 * calls the constructor's listener and then dismisses.
 */
package com.draterio.app.toy.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.cnetwork.NetworkUtil;
import com.draterio.app.giftcard.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ResetNetPopup extends CenterPopupView {

    private Context mContext;
    private onConfirmClickListener mListener;
    private String content;

    public interface onConfirmClickListener{
        void onclick();
    }

    /**
     * The listener is kept for the confirm control and is called there without a null check.
     */
    public ResetNetPopup(Context context, onConfirmClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_delete_history;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        // The network name is read from NetworkUtil.getWIFIConnectionName once, when the popup is
        // created, and placed inside the parentheses. It is not refreshed if the network changes
        // while the popup is open.
        tv_content.setText("(当前网络名称:"+ NetworkUtil.getWIFIConnectionName(mContext)+")");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ResetNetPopup.this.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ResetNetPopup.this.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback runs first, then the popup dismisses.
                mListener.onclick();
                ResetNetPopup.this.dismiss();
            }
        });

    }


    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

}
