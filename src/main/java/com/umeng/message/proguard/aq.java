/*
 * Click listener that sets the card dialog's n flag and dismisses it, without checking action_type
 * or calling the handler.
 */
package com.umeng.message.proguard;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.inapp.UmengCardMessage;

public final class aq implements View.OnClickListener {
    public final UmengCardMessage a;

    public aq(UmengCardMessage umengCardMessage) {
        this.a = umengCardMessage;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.a.n = true;
        this.a.dismiss();
    }
}
