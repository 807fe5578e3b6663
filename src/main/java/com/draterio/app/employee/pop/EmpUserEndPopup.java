/*
 * Centered two-button dialog. Cancel only closes it, while confirm closes it and then calls the
 * listener's onResetRequest. The listener must be non-null, because confirm calls it unguarded.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.lxj.xpopup.core.CenterPopupView;

public class EmpUserEndPopup extends CenterPopupView {

    private Context mContext;
    private OnRequestSuccessListener mListener;

    public EmpUserEndPopup(Context context, OnRequestSuccessListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_emp_end;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                mListener.onResetRequest();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    /**
     * Implemented by the caller. onResetRequest runs only from the confirm button, after dismiss
     * has been requested.
     */
    public interface OnRequestSuccessListener {
        void onResetRequest();
    }
}
