/*
 * Click listener for a card dialog that sets its l flag. Unless the message's action_type is
 * "none", it passes the card to handler i with code 16 and dismisses the dialog; with "none" the
 * dialog stays open.
 */
package com.umeng.message.proguard;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.inapp.UmengCardMessage;

public final class ap implements View.OnClickListener {
    public final UmengCardMessage a;

    public ap(UmengCardMessage umengCardMessage) {
        this.a = umengCardMessage;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.a.l = true;
        if (!TextUtils.equals("none", this.a.b.action_type)) {
            UmengCardMessage umengCardMessage = this.a;
            umengCardMessage.i.handleInAppMessage(umengCardMessage.a, umengCardMessage.b, 16);
            this.a.dismiss();
        }
    }
}
