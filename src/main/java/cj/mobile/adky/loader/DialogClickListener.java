/*
 * Handles the second dialog button: it reports code 2 to the optional listener and dismisses the
 * dialog, with no loader action.
 */
package cj.mobile.adky.loader;

import android.content.DialogInterface;

import cj.mobile.adky.dlopt.api.ATApkDialogClickListener;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final ATApkDialogClickListener listener;

    public DialogClickListener(ATApkDialogClickListener dialogClickListener) {
        listener = dialogClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Passes the click to the analytics agent before the listener is told.
        VdsAgent.onClick(this, dialog, which);

        if (listener != null) {
            listener.onButtonClick(2);
        }
        // The dialog is dismissed even when no listener was given.
        dialog.dismiss();
    }


}
