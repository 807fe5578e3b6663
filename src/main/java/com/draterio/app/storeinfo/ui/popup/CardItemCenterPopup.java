/*
 * Shows a centered card popup with a title, a message and one action button, all filled in once in
 * onCreate from the constructor's strings. The isBuy flag is tested twice with the same rule: once
 * to choose the button label and again, on click, to choose which event to post. The action button
 * closes the popup and then posts a GoRaffleEvent or a GoBuyCardEvent on the default EventBus for
 * another part of the app to handle.
 */
package com.draterio.app.storeinfo.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.event.GoBuyCardEvent;
import com.draterio.app.storeinfo.event.GoRaffleEvent;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

public class CardItemCenterPopup extends CenterPopupView {

    private String mText;
    private String mTitle;
    /**
     * Only the exact string "1" counts as bought; null, empty or any other value falls through to
     * the renewal branch.
     */
    private String isBuy;
    public CardItemCenterPopup(Context context,String title,String text,String is_buy) {
        super(context);
        mText = text;
        mTitle = title;
        isBuy = is_buy;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_card_item_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTips = findViewById(R.id.text_popup);
        TextView title = findViewById(R.id.tv_title);
        RoundTextView goPay = findViewById(R.id.tv_go_card);
        tvTips.setText(mText);
        title.setText(mTitle);
        // Chooses the raffle label when isBuy is "1" and the renew-card label for every other
        // value.
        if (TextUtils.equals(isBuy,"1")){
            goPay.setText("去抽奖");
        }else{
            goPay.setText("立即续卡");
        }
        // The cancel view only closes the popup and posts no event.
        findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        goPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismisses before posting, so the popup is already closing when a subscriber
                // reacts to the event.
                dismiss();
                // Repeats the label test, so the event that is posted always matches the text the
                // button showed.
                if (TextUtils.equals(isBuy,"1")){
                    EventBus.getDefault().post(new GoRaffleEvent());
                }else{
                    EventBus.getDefault().post(new GoBuyCardEvent());
                }
            }
        });
    }
}
