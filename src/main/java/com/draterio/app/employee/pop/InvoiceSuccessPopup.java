/*
 * Shows a centered confirmation popup inflated from pop_invoice_success, whose single confirm
 * button notifies an optional callback and then closes the popup. XPopup calls onCreate after it
 * inflates the layout, so the view lookups happen there and not in the constructor.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.lxj.xpopup.core.CenterPopupView;

public class InvoiceSuccessPopup extends CenterPopupView {

    private Context mContext;
    private OnConfirmListener mListener;

    public InvoiceSuccessPopup(Context context,OnConfirmListener listener) {
        super(context);
        mContext=context;
        mListener=listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_invoice_success;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        TextView tvConfirm=findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener may be null. The popup still dismisses either way, and the callback
                // runs before the dismissal starts.
                if (mListener!=null){
                    mListener.onConfirm();
                }
                dismiss();
            }
        });
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
