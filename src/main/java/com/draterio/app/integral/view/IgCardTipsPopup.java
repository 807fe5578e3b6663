/*
 * Centred XPopup dialog with a cancel button that dismisses it and a card button that reports to
 * an ICardTipsRst callback and then dismisses.
 */
package com.draterio.app.integral.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.lxj.xpopup.core.CenterPopupView;

public class IgCardTipsPopup extends CenterPopupView {

    private ICardTipsRst mTipsRst;

    public IgCardTipsPopup(@NonNull Context context, ICardTipsRst tipsRst) {
        super(context);
        mTipsRst = tipsRst;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ig_card_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });


        findViewById(R.id.tv_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With a null callback the card button neither reports nor dismisses, and the
                // callback always receives an empty string.
                if (mTipsRst != null) {
                    mTipsRst.onClickTag("");
                    dismiss();
                }
            }
        });
    }

    /**
     * Receives the card button tap; this popup passes "" as nextUri.
     */
    public interface ICardTipsRst {
        void onClickTag(String nextUri);
    }

}
