/*
 * Click listener that sets the card dialog's m flag. For any action_type other than "none" it
 * sends the card to handler i with code 19 and dismisses; "none" leaves the dialog open with only
 * the flag set.
 */
package com.umeng.message.proguard;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.inapp.UmengCardMessage;

public final class at implements View.OnClickListener {
    public final UmengCardMessage a;

    public at(UmengCardMessage umengCardMessage) {
        this.a = umengCardMessage;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.a.m = true;
        if (!TextUtils.equals("none", this.a.b.action_type)) {
            UmengCardMessage umengCardMessage = this.a;
            umengCardMessage.i.handleInAppMessage(umengCardMessage.a, umengCardMessage.b, 19);
            this.a.dismiss();
        }
    }
}
