/*
 * Shows a confirm-or-cancel dialog and reports the choice through a TencentDownDialogListener.
 * onCreate inflates the layout, sizes its container from Common.width, and wires the cancel
 * listener and both buttons. Each button calls the listener first and then dismisses the dialog.
 */
package cj.mobile.adex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cj.mobile.R;
import cj.mobile.utils.Common;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Two-button download dialog. Tapping outside does not close it and the back key counts as cancel,
 * so the callback always gets an answer.
 */
public class TencentDownDialog extends Dialog {

    public LinearLayout ll;
    public TextView tvCencle;
    public TextView tvSure;
    public TencentDownDialogListener listener;

    public TencentDownDialog(Context context, TencentDownDialogListener listener) {
        super(context, R.style.CJStyle_Dialog);
        this.listener=listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_download_dialog);
        setCanceledOnTouchOutside(false);
        // Fires on a back press or on cancel(), not on dismiss(). The button handlers below use
        // dismiss, so they do not trigger a second cencle call.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.cencle();
            }
        });
        ll=findViewById(R.id.ll);
        // The width is set as an int: a Common.width of 1080 gives (int)(1080 * 0.8) = 864.
        ll.getLayoutParams().width = (int) (Common.width * 0.8);
        tvCencle = findViewById(R.id.tv_cencle);
        tvSure = findViewById(R.id.tv_sure);
        tvCencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                listener.cencle();
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                listener.sure();
                dismiss();
            }
        });
    }
}
