/*
 * Shows a bottom popup with a caller-supplied title and body text, closed by the cancel icon.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.widget.TextView;

import com.draterio.app.recommend.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CircleAnnouncementPopup extends BottomPopupView {
    private String mReason;
    private String mTitle;
    private Context mContext;
    private TextView tvDetail;

    public CircleAnnouncementPopup(Context context, String title, String reason) {
        super(context);
        mContext = context;
        mReason = reason;
        mTitle = title;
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

    /**
     * Keeps the popup at least 35% of the window height, truncated to whole pixels: a 2000 px
     * window gives 700.
     */
    @Override
    public int getMinimumHeight() {
        return (int) (XPopupUtils.getWindowHeight(mContext) *.35f);
    }

    private void initView() {
        tvDetail = findViewById(R.id.tv_detail);
        // CircleIndroducePopup uses the same layout but leaves this title view unset.
        TextView title = findViewById(R.id.title);
        tvDetail.setText(mReason);
        title.setText(mTitle);

    }

    private void initListener() {
        findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());

    }
}
