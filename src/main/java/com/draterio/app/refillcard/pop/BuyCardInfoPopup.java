/*
 * Shows a caller-supplied text in a bottom sheet and closes the sheet when its confirm button is
 * tapped.
 */
package com.draterio.app.refillcard.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.lxj.xpopup.core.BottomPopupView;

public class BuyCardInfoPopup extends BottomPopupView {

    private Context mContext;
    private String  mContent;

    /**
     * The content is only stored here; it reaches the TextView in initView, once the layout
     * exists.
     */
    public BuyCardInfoPopup(Context context, String content) {
        super(context);
        this.mContext = context;
        this.mContent = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_card_introduce;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // findViewById can only find the pop_card_introduce views after the popup has inflated
        // them, which is why view setup runs here and not in the constructor.
        initView();
    }

    private void initView() {
        TextView      tv_content                      = findViewById(R.id.tv_content);
        RoundTextView tv_confirm                      = findViewById(R.id.tv_confirm);
        tv_content.setText(mContent);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the click to VdsAgent first, then dismisses the sheet.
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
