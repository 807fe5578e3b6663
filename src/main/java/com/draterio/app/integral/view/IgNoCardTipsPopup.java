/*
 * Centred popup that shows a caller-supplied message in its detail text and closes when its single
 * button is tapped.
 */
package com.draterio.app.integral.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.integral.R;
import com.lxj.xpopup.core.CenterPopupView;

public class IgNoCardTipsPopup extends CenterPopupView {

    private TextView mTvDetail;
    private String mDetail;

    public IgNoCardTipsPopup(@NonNull Context context, String detail) {
        super(context);
        mDetail = detail;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ig_no_card_tips;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTvDetail = findViewById(R.id.tv_detail);
        // The message is stored in the constructor and applied only here, because the views exist
        // only once onCreate has set up the layout.
        mTvDetail.setText(mDetail);

        findViewById(R.id.tv_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }
}
