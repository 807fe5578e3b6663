/*
 * Shows caller-supplied text in a bottom popup that uses the announcement layout, leaving the
 * title view as the layout defines it and keeping the default minimum height; the cancel icon
 * closes it.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.widget.TextView;

import com.draterio.app.recommend.R;
import com.lxj.xpopup.core.BottomPopupView;

public class CircleIndroducePopup extends BottomPopupView {
    /**
     * Body text placed in tv_detail when the popup is created.
     */
    private String mReason;
    private Context mContext;
    private TextView tvDetail;

    public CircleIndroducePopup(Context context, String reason) {
        super(context);
        mContext = context;
        mReason = reason;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_circle_announcement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    private void initView() {
        tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(mReason);
    }

    private void initListener() {
        findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());

    }
}
