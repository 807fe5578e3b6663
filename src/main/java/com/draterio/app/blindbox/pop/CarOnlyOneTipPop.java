/*
 * Centered tip popup with two buttons. Cancel dismisses it. Confirm's handler only passes the
 * click to VdsAgent.onClick and does not dismiss, so the popup stays open after a confirm tap.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.lxj.xpopup.core.CenterPopupView;

/***
 * 当前拥有翻转卡 和 替换卡一张 给提醒
 */
public class CarOnlyOneTipPop extends CenterPopupView {

    private Context mContext;

    public CarOnlyOneTipPop(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_card_one_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        // Cancel is the only button in this popup that calls dismiss.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        // The handler contains nothing beyond the VdsAgent call, so confirm neither closes the
        // popup nor notifies anything else.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });

    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

}
