/*
 * Centered XPopup dialog with a get button and a close icon. The get button dismisses and then
 * calls OnCollectClickListener.onClick; the close icon only dismisses, so the listener never hears
 * about that path.
 */
package com.draterio.app.drawcard.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.drawcard.R;
import com.lxj.xpopup.core.CenterPopupView;

public class NoCardTipPopup extends CenterPopupView {
    private Context mContext;
    /**
     * Unchecked; a null listener throws when the get button is clicked.
     */
    private OnCollectClickListener mListener;

    public NoCardTipPopup(Context context, OnCollectClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_card_tip;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        TextView tvGet = findViewById(R.id.tv_get);
        ImageView ivClose = findViewById(R.id.iv_close);

        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                // Runs after dismiss() has been requested, the same order as the other tip popups.
                mListener.onClick();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Its onClick is unrelated to View.OnClickListener despite the shared method name.
     */
    public interface OnCollectClickListener {
        void onClick();
    }
}
