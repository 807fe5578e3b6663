/*
 * Dialog button listener that reports the click to the GrowingIO agent and then dismisses the
 * dialog, whichever button was pressed.
 */
package com.draterio.app.lib.widget.util;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;

class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
