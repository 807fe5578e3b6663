/*
 * Centered XPopup dialog with a buy button and a close icon. The buy button dismisses first and
 * then opens the limited-goods screen through DrawCardUtils.getLimitGoodsActivity with the stored
 * activity id; the close icon only dismisses.
 */
package com.draterio.app.drawcard.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.utils.DrawCardUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class GetCardSuccessPopup extends CenterPopupView {
    private Context mContext;

    /**
     * Passed unchanged to getLimitGoodsActivity; nothing else reads it.
     */
    private String mActivityId;

    public GetCardSuccessPopup(Context context, String activityId) {
        super(context);
        this.mContext = context;
        this.mActivityId = activityId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_card_get_success;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        TextView tvBuy = findViewById(R.id.tv_buy);
        ImageView ivClose = findViewById(R.id.iv_close);

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismissal comes before navigation, so the popup is already closing when the next
                // screen starts.
                dismiss();
                DrawCardUtils.getLimitGoodsActivity(mContext,mActivityId);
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
        // Nothing is reported back; only the buy button leads anywhere.
        super.onDismiss();
    }
}
