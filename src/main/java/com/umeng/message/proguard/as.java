/*
 * Click listener with the same effect as ap: it sets the l flag, and only when action_type is not
 * "none" does it hand the card to handler i with code 16 and dismiss. Otherwise the dialog keeps
 * showing.
 */
package com.umeng.message.proguard;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.inapp.UmengCardMessage;

public final class as implements View.OnClickListener {
    public final UmengCardMessage a;

    public as(UmengCardMessage umengCardMessage) {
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
