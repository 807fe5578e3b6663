/*
 * Shows the notification reminder dialog for the message screens. Both of its buttons record
 * through MsgNtfUtil that the user was asked, and 开启 also hands the open action to the caller
 * through IOpenNotify.
 */
package com.draterio.app.message.utils;

import androidx.fragment.app.FragmentActivity;

import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.message.R;

/**
 * Dialogs of the message centre.
 */
public class MsgDlgUtil {

    /**
     * 开启推送通知: asks the user once to switch notifications on; "开启" hands over to the caller,
     * closing it remembers that the user was asked.
     */
    public static void onPushNotifications(FragmentActivity activity, IOpenNotify openNotify) {
        // No activity means no dialog, since the fragment manager comes from it.
        if (activity == null) {
            return;
        }
        NiceDialog.init()
                .setLayoutId(R.layout.msg_push_ntfion)
                .setConvertListener((ViewConvertListener) (holder, dialog) -> {
                    holder.setOnClickListener(R.id.tv_push, v -> {
                        // Marked as asked before the caller's action runs, so the flag is set
                        // whatever the caller does next.
                        MsgNtfUtil.setNtfStatus(activity, true);
                        if (openNotify != null) {
                            openNotify.onOpen(dialog);
                        }
                        // onOpen receives the dialog while it is still showing, and the dialog is
                        // dismissed only after onOpen returns.
                        dialog.dismiss();
                    });
                    holder.setOnClickListener(R.id.im_close, v -> {
                        // Closing also sets the flag, so the reminder counts as shown either way.
                        MsgNtfUtil.setNtfStatus(activity, true);
                        dialog.dismiss();
                    });
                })
                .setMargin(40)
                .setOutCancel(false)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * A null listener is allowed; 开启 then only sets the flag and closes the dialog.
     */
    public interface IOpenNotify {
        void onOpen(BaseNiceDialog dialog);
    }
}
