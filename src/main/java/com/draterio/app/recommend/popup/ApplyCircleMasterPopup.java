/*
 * Shows a bottom popup about applying for the circle master role, with its detail text and button
 * label chosen by the status string passed in ("-1", "0" or "2"). The detail always starts with a
 * shared hint and then adds a status-specific string. The button either shows a waiting toast or
 * calls UserActionUtils.startAttestInfo and closes.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.recommend.R;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class ApplyCircleMasterPopup extends BottomPopupView {
    private TextView rtvApply;
    /**
     * Used only for status "2"; a null or empty value falls back to a fixed sentence.
     */
    private String mReason;
    private String mStatus;
    private Context mContext;
    private TextView tvDetail;

    public ApplyCircleMasterPopup(Context context, String status, String reason) {
        super(context);
        mContext = context;
        mStatus = status;
        mReason = reason;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cou_popup_apply_circle_master;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    private void initView() {
        rtvApply = findViewById(R.id.rtv_apply);
        tvDetail = findViewById(R.id.tv_detail);

        StringBuffer sb = new StringBuffer();
        sb.append(getContext().getResources().getString(R.string.apply_circle_detail_hint));

        // Any status other than "-1", "0" or "2" leaves the detail text and button label as the
        // layout defines them.
        if (TextUtils.equals("-1", mStatus)) {  //申请成为圈主
            sb.append(getContext().getResources().getString(R.string.apply_circle_master_hint));
            tvDetail.setText(sb.toString());
            rtvApply.setText("申请成为圈主");
        } else if (TextUtils.equals("0", mStatus)) { //申请审核中...
            sb.append(getContext().getResources().getString(R.string.cou_circle_master_applying));
            tvDetail.setText(sb.toString());
            rtvApply.setText("申请审核中…");
        } else if (TextUtils.equals("2", mStatus)) {
            sb.append(getContext().getResources().getString(R.string.cou_circle_denial_reason));
            if (!TextUtils.isEmpty(mReason)) {
                sb.append(mReason);
            } else {
                sb.append("请完善好资料再次申请.");
            }
            tvDetail.setText(sb.toString());
            rtvApply.setText("申请成为圈主");
        }

        rtvApply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under status "0" the popup stays open and only shows a toast; every other
                // status, including unrecognised ones, calls startAttestInfo and dismisses.
                if (TextUtils.equals("0", mStatus)) {  //申请审核中...
                    BLToast.showToast(mContext, "申请审核中，请耐心等待！");
                } else {
                    UserActionUtils.startAttestInfo(getContext());
                    dismiss();
                }
            }
        });
    }

    private void initListener() {
        // The close icon dismisses without any other action.
        findViewById(R.id.iv_cancel).setOnClickListener(v -> dismiss());

    }
}
