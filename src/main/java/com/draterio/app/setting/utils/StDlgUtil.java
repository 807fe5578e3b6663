/*
 * Shows a confirmation dialog for account cancellation and reports the user's choice through
 * IStDlgRst. The dialog is built with NiceDialog, whose convert listener wires both buttons to
 * dismiss it, and only the confirm button reaches the callback.
 */
package com.draterio.app.setting.utils;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.dialogfragment.BaseNiceDialog;
import com.draterio.app.lib.widget.dialogfragment.NiceDialog;
import com.draterio.app.lib.widget.dialogfragment.ViewConvertListener;
import com.draterio.app.lib.widget.dialogfragment.ViewHolder;
import com.draterio.app.setting.R;

public class StDlgUtil {

    /**
     * Result callback for the dialogs; showLogoutDlg passes empty strings for both arguments.
     */
    public interface IStDlgRst<T> {
        //操作结束
        void onClickTag(T result, String str);
    }

    /**
     * @Description 注销确认弹窗
     **/
    public static void showLogoutDlg(final Context mContext, final IStDlgRst operateRst) {

        // mContext must be a FragmentActivity, since it is cast to get the support fragment
        // manager that shows the dialog.
        NiceDialog.init().setConvertListener(new ViewConvertListener() {
            @Override
            public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                //取消
                holder.setOnClickListener(R.id.bt_positive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The cancel button only closes the dialog and never calls operateRst.
                        dialog.dismiss();
                    }
                });
                //我要注销
                holder.setOnClickListener(R.id.bt_negative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The dialog is dismissed before the callback runs. operateRst may be
                        // null, and then confirming only closes the dialog.
                        dialog.dismiss();
                        if (null != operateRst) {
                            operateRst.onClickTag("","");
                        }
                    }
                });
            }
        })
                .setLayoutId(R.layout.st_logout_dlg)
                .setOutCancel(true)
                .setMargin(50)
                .setHeight(124)
                .show(((FragmentActivity) mContext).getSupportFragmentManager());
    }
}
