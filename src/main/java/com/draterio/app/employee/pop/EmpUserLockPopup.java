/*
 * Centered dialog with a single cancel button, which closes the dialog and then calls the
 * listener's onBack.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.lxj.xpopup.core.CenterPopupView;

public class EmpUserLockPopup extends CenterPopupView {

    private Context mContext;
    private OnRequestSuccessListener mListener;

    public EmpUserLockPopup(Context context, OnRequestSuccessListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_emp_lock_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                mListener.onBack();
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    /**
     * Callback contract with onBack as its only event, fired only from cancel. The listener must
     * be non-null, because it is called unguarded.
     */
    public interface OnRequestSuccessListener {
        void onBack();
    }
}
