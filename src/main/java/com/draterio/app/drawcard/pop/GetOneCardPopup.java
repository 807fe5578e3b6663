/*
 * Centered XPopup dialog whose get button dismisses and then calls back OnDrawClickListener; the
 * close icon dismisses without any callback, so the listener runs only on the get button.
 */
package com.draterio.app.drawcard.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.drawcard.R;
import com.lxj.xpopup.core.CenterPopupView;

public class GetOneCardPopup extends CenterPopupView {
    private Context mContext;
    /**
     * Must be non-null by the time the get button is clicked; it is not checked.
     */
    private OnDrawClickListener mListener;

    public GetOneCardPopup(Context context, OnDrawClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_one_card;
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
                // Called after dismiss(), so the callback runs with the popup already closing.
                mListener.onDrawClick();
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
     * Single-method callback for the get button; dismissal by other means never fires it.
     */
    public interface OnDrawClickListener {
        void onDrawClick();
    }
}
