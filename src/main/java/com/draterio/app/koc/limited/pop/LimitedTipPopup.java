/*
 * Shows purchase-count, winning-code and maximum-quantity text in a centred popup. Unlike
 * LimitedTipDialog, confirm and close both only dismiss it: nothing is navigated to or sent.
 */
package com.draterio.app.koc.limited.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LimitedTipPopup extends CenterPopupView {

    private int buyCount;
    private int prizeCount;
    private int maxBuyCount;
    private Context mContext;

    public LimitedTipPopup(Context context, int count, int prize, int maxCount) {
        super(context);
        mContext = context;
        buyCount = count;
        prizeCount = prize;
        maxBuyCount = maxCount;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_limited_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_tip = findViewById(R.id.tv_tip);
        ImageView iv_close = findViewById(R.id.iv_close);

        tv_title.setText("当前购买数量"+buyCount+"个");
        // The maximum is shown as passed in, not multiplied by prizeCount as LimitedTipDialog
        // does, so callers must pass the final total.
        tv_content.setText("中签码"+prizeCount+"张，最大可购"+maxBuyCount+"个");
        tv_tip.setText("注：确认后无法修改，本活动"+prizeCount+"张中签码全部核销作废");

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    /**
     * Only passes the dismiss on to the parent; the popup holds nothing that needs releasing.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
