/*
 * Bottom popup that collects a pickup person's name and phone, checks them and passes the trimmed
 * values to the listener. Cancel closes the popup without a callback.
 */
package com.draterio.app.confirmorder.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.widget.BLToast;
import com.lxj.xpopup.core.BottomPopupView;

public class UseInfoBottomPopup extends BottomPopupView {
    private Context mContext;
    private OnEditorUserInfoListener mListener;

    public UseInfoBottomPopup(Context context, OnEditorUserInfoListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_user_info;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
    }

    private void initView() {
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        EditText ed_phone = findViewById(R.id.ed_phone);
        EditText ed_name = findViewById(R.id.ed_name);

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The checks run in order, and each failure shows a toast and returns, leaving the
                // popup open. Trimming means input of only spaces counts as empty.
                if(TextUtils.isEmpty(ed_name.getText().toString().trim())){
                    BLToast.showToast(mContext, "提货人姓名不能为空");
                    return;
                }

                if(TextUtils.isEmpty(ed_phone.getText().toString().trim())){
                    BLToast.showToast(mContext, "提货人手机号不能为空");
                    return;
                }

                // The format check is left to CoUtils.isMobileNo, which is applied to the trimmed
                // phone text.
                if(!CoUtils.isMobileNo(ed_phone.getText().toString().trim())){
                    BLToast.showToast(mContext, "请输入正确的手机号码");
                    return;
                }

                // Both values are trimmed again here, so the listener gets the same strings that
                // passed the checks.
                mListener.onComplete(ed_name.getText().toString().trim(),ed_phone.getText().toString().trim());
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * onComplete runs only after all three checks pass, and before the popup dismisses.
     */
    public interface OnEditorUserInfoListener {
        void onComplete(String name, String phone);
    }
}
