/*
 * Anchored popup that shows the user's circle-master application state and, from that state, sets
 * the detail text and the apply button's label and enabled flag. The status and an optional
 * rejection reason come in through the constructor. onCreate then fills the views before wiring
 * the close icon and the apply button, which opens the attest-info screen and dismisses the popup.
 */
package com.draterio.app.recommend.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.draterio.app.recommend.R;
import com.draterio.app.recommend.utils.UserActionUtils;
import com.lxj.xpopup.core.AttachPopupView;

public class TopicOrderPopup extends AttachPopupView {

    private String mReason;
    private String mStatus;

    public TopicOrderPopup(Context context, String status, String reason) {
        super(context);
        mStatus = status;
        mReason = reason;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.cou_popup_apply_circle_master;
    }

    private TextView rtvApply;
    private TextView tvDetail;

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
        // A disabled view receives no clicks, so this listener does nothing while initView has the
        // button disabled for status "0".
        findViewById(R.id.rtv_apply).setOnClickListener(v -> {
            //圈主认证入口
            UserActionUtils.startAttestInfo(getContext());
            dismiss();
        });
    }

    private void initView() {
        rtvApply = findViewById(R.id.rtv_apply);
        tvDetail = findViewById(R.id.tv_detail);
        // The detail text always starts with the generic hint, and a status-specific part is
        // appended to it. For any status other than "-1", "0" or "2", including null, neither the
        // text nor the button is changed from the layout.
        StringBuffer sb=new StringBuffer();
        sb.append(getContext().getResources().getString(R.string.apply_circle_detail_hint));
        // Status "-1" appends the apply hint and enables the button.
        if(TextUtils.equals("-1",mStatus)){
            sb.append(getContext().getResources().getString(R.string.apply_circle_master_hint));
            tvDetail.setText(sb.toString());
            rtvApply.setText("申请成为圈主");
            rtvApply.setEnabled(true);
        }else if(TextUtils.equals("0",mStatus)){
            sb.append(getContext().getResources().getString(R.string.cou_circle_master_applying));
            tvDetail.setText(sb.toString());
            rtvApply.setText("申请审核中…");
            rtvApply.setEnabled(false);
        }else if(TextUtils.equals("2",mStatus)){
            sb.append(getContext().getResources().getString(R.string.cou_circle_denial_reason));
            if(!TextUtils.isEmpty(mReason)){
                sb.append(mReason);
            }else{
                sb.append("请完善好资料再次申请.");
            }
            tvDetail.setText(sb.toString());
            rtvApply.setText("申请成为圈主");
            rtvApply.setEnabled(true);
        }
    }

    private void initListener() {
        findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }
}
