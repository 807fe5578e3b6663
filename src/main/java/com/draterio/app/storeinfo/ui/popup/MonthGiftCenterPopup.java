/*
 * Shows a centered popup with a title and a message, both set in onCreate from the constructor's
 * strings. Its only control is a cancel view that closes it, and it posts no events.
 */
package com.draterio.app.storeinfo.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 月礼品
 */
public class MonthGiftCenterPopup extends CenterPopupView {

    /**
     * Read only in onCreate, after the XPopup base has inflated popup_card_month_gift, so the
     * views exist when these are applied.
     */
    private String mText;
    private String mTitle;
    public MonthGiftCenterPopup(Context context,String title,String text) {
        super(context);
        mText = text;
        mTitle = title;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_card_month_gift;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTips = findViewById(R.id.text_popup);
        TextView title = findViewById(R.id.tv_title);
        tvTips.setText(mText);
        title.setText(mTitle);
        // VdsAgent.onClick comes before dismiss, so the analytics SDK records the tap before the
        // popup closes.
        findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }
}
