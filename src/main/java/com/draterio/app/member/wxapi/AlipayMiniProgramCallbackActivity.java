/*
 * Receives the return from the Alipay mini program. It reads the errCode query parameter from the
 * launching Intent's data URI, hands it with an empty second argument to the listener held by
 * UnifyPayPlugin, then closes itself. Any exception on that path keeps the activity open and shows
 * the exception's message in a dialog instead.
 */
package com.draterio.app.member.wxapi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class AlipayMiniProgramCallbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMsg();
    }

    private void showMsg() {
        if (getIntent() != null) {
            try {
                Uri data =getIntent().getData();
                // Touching the URI throws when the Intent carries no data, which sends that case
                // to the dialog rather than to the listener; a URI without errCode passes null on.
                data.toString();
                String errCode=data.getQueryParameter("errCode");
                UnifyPayPlugin.getInstance(this).getListener().onResult(errCode,"");
                AlipayMiniProgramCallbackActivity.this.finish();
            } catch (Exception e) {
                e.getStackTrace();
                showMsgDialog(e.getMessage());
            }

        }

    }

    private void showMsgDialog(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog dialog = new AlertDialog.Builder(AlipayMiniProgramCallbackActivity.this).setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        }).create();
                // The dialog can then be closed only through its button.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
    }
}
