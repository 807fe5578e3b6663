/*
 * Shows a centred information popup whose close icon and confirm button both just dismiss it. The
 * popup library inflates the layout named by getImplLayoutId, then calls onCreate, which wires the
 * click handlers.
 */
package com.draterio.app.giftcard.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.lxj.xpopup.core.CenterPopupView;

public class GiftCardInfoPopup extends CenterPopupView {

    private String       content;
    private Context      mContext;


    public GiftCardInfoPopup(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.pop_gift_card_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView has to run after super.onCreate, because the views it looks up only exist once
        // the layout has been inflated.
        initView();
    }


    private void initView(){
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView  tv_info = findViewById(R.id.tv_info);
        TextView  tv_confirm = findViewById(R.id.tv_confirm);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap is reported to the analytics SDK before the popup closes.
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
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
