/*
 * Click listener that sets the card dialog's l flag, passes the card to handler i with code 18
 * whatever the action_type, then dismisses the dialog.
 */
package com.umeng.message.proguard;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.inapp.UmengCardMessage;

public final class ar implements View.OnClickListener {
    public final UmengCardMessage a;

    public ar(UmengCardMessage umengCardMessage) {
        this.a = umengCardMessage;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.a.l = true;
        UmengCardMessage umengCardMessage = this.a;
        umengCardMessage.i.handleInAppMessage(umengCardMessage.a, umengCardMessage.b, 18);
        this.a.dismiss();
    }
}
