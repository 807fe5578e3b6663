/*
 * Click listener with the same effect as aq: it sets the card dialog's n flag and dismisses it,
 * with no handler call.
 */
package com.umeng.message.proguard;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.inapp.UmengCardMessage;

public final class au implements View.OnClickListener {
    public final UmengCardMessage a;

    public au(UmengCardMessage umengCardMessage) {
        this.a = umengCardMessage;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.a.n = true;
        this.a.dismiss();
    }
}
