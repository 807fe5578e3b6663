/*
 * Collects a pickup contact's name and phone number in a bottom sheet and passes the trimmed
 * values to an OnEditorUserInfoListener. showFragment stores the listener and context and then
 * shows the sheet. onCreateDialog builds a dialog fixed to two-thirds of the screen height and
 * wires its buttons through initView. On confirm, the name is checked first, then that the phone
 * is present, then the phone's format; the first failing check shows a toast and stops.
 */
package com.draterio.app.confirmorder.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.view.FixHeightBottomSheetDialog;
import com.draterio.app.util.ScreenUtil;

public class UserInfoBottomFragment extends BottomSheetDialogFragment {

    private OnEditorUserInfoListener mListener;
    /**
     * Used for the validation toasts. It is set by showFragment, or falls back to getContext() in
     * onCreateDialog when still null.
     */
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet the system recreated was never handed its listener by showFragment, so it
        // closes rather than take a contact that would go nowhere.
        if (mListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getContext();
        }
        // The height is computed as screen height * 2 / 3, multiplying before the integer
        // division; a 1920 px screen gives 1280 px.
        FixHeightBottomSheetDialog dialog = new FixHeightBottomSheetDialog(getContext(), ScreenUtil.getScreenHeight(getContext())*2/3);
        View view = View.inflate(getContext(), R.layout.pop_user_info,null);
        initView(view);
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(ContextCompat.getColor(view.getContext(),android.R.color.transparent));
        return dialog;
    }

    /**
     * Listener and context should be set before the confirm button is tapped; otherwise the
     * entered values are not passed on.
     */
    public void showFragment(Context context, FragmentManager manager, OnEditorUserInfoListener listener) {
        mListener = listener;
        mContext = context;
        // Prevents a second show while already attached. The listener and context above are still
        // replaced on every call.
        if(!isAdded())
        {
            show(manager,"UserInfoBottomFragment");
            VdsAgent.showDialogFragment(this, manager, "UserInfoBottomFragment");
        }
    }

    private void initView(View v) {
        TextView tv_confirm = v.findViewById(R.id.tv_confirm);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        EditText ed_phone = v.findViewById(R.id.ed_phone);
        EditText ed_name = v.findViewById(R.id.ed_name);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Trimming first means a whitespace-only entry such as "   " counts as empty.
                if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
                    BLToast.showToast(mContext,"提货人姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    BLToast.showToast(mContext,"提货人手机号不能为空");
                    return;
                }

                // The format check runs only once the phone is known to be non-empty.
                if (!CoUtils.isMobileNo(ed_phone.getText().toString().trim())) {
                    BLToast.showToast(mContext,"请输入正确的手机号码");
                    return;
                }


                if (mListener != null) {
                    mListener.onComplete(ed_name.getText().toString().trim(),ed_phone.getText().toString().trim());
                }
                // The sheet dismisses only after valid input has been passed on (to the listener,
                // when one is set); any failed check leaves it open.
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
     * Receives the name and phone already trimmed, and only after all three checks pass.
     */
    public interface OnEditorUserInfoListener {
        void onComplete(String name,String phone);
    }

}
