/*
 * Shows a bottom sheet with a detail text passed in at construction. The close icon dismisses it,
 * and its height is capped at half the window.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.recommend.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class TopicIntroductionDetailPopup extends BottomPopupView {

    private TextView tvDetail;

    private ImageView ivDismiss;

    private String mDetail;

    /**
     * The text is only stored here and applied in onCreate, after the layout is inflated.
     */
    public TopicIntroductionDetailPopup(@NonNull Context context, String detail) {
        super(context);

        mDetail = detail;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_topic_introduct_detail;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        tvDetail = findViewById(R.id.tv_detail);
        ivDismiss = findViewById(R.id.iv_dismiss);

        // A null or empty detail leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mDetail)) {
            tvDetail.setText(mDetail);
        }
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }


    @Override
    protected int getMaxHeight() {
        // Caps the height at half the window, for example 2000 px gives 1000 px, and the cast
        // truncates any fraction.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.5f);
    }


}
