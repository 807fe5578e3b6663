/*
 * Shows a centred confirmation popup with the given title. Cancel only dismisses it. Confirm
 * dismisses it and then calls OnCLickEndListener.onClick, but repeated fast taps are ignored.
 */
package com.tencent.qcloud.live.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.FastClickUtil;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.core.CenterPopupView;

public class LiveEndPopup extends CenterPopupView {
    private Context mContext;
    private String mTitle;
    private OnCLickEndListener mListener;

    public LiveEndPopup(@NonNull Context context, String title, OnCLickEndListener listener) {
        super(context);
        mContext = context;
        mTitle = title;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_live_end;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(mTitle);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A tap that FastClickUtil treats as too quick after the previous one is ignored,
                // so the listener is not called twice.
                if (FastClickUtil.isFastClick()){
                    return;
                }
                // The popup is dismissed before the listener runs.
                dismiss();
                mListener.onClick();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface OnCLickEndListener{
        void onClick();
    }
}
