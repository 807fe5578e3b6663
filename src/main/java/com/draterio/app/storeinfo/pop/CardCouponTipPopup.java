/*
 * Centered XPopup dialog that tells the user a coupon needs a card. It shows the title given to
 * the constructor, or a fixed default message when that title is missing. Views are looked up in
 * onCreate, after the popup has inflated the layout named by getImplLayoutId. The open-card button
 * starts the equity-card screen without closing the popup; the close icon only dismisses it.
 */
package com.draterio.app.storeinfo.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.utils.JumpUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class CardCouponTipPopup extends CenterPopupView {

    private Context mContext;

    private RoundTextView open_card;
    private ImageView iv_close;
    private TextView tv_tip;
    private String mTitle;

    public CardCouponTipPopup(Context context,String title) {
        super(context);
        mContext = context;
        mTitle = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_card_tip_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        iv_close = (ImageView) findViewById(R.id.iv_close);
        open_card = (RoundTextView) findViewById(R.id.open_card);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the built-in
        // text.
        if(TextUtils.isEmpty(mTitle)){
            tv_tip.setText("该优惠券仅限玩+卡用户领取！");
        }else{
            tv_tip.setText(mTitle);
        }
        open_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The popup stays open here; only the close icon calls dismiss.
                JumpUtils.toEquityCardActivity(mContext);;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    public interface OnDigClickListener{
        void onSuccess();
        void onFailure();
    }
}
