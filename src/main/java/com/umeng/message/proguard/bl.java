/*
 * Click on the splash close button, which bm wires up only when display_button is true. It does no
 * action_type check: it adds viewing time to q, records an az with 1 in the eighth argument, calls
 * UmengSplashMessageActivity.a and finishes, without calling handler k.
 */
package com.umeng.message.proguard;

import android.os.SystemClock;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public final class bl implements View.OnClickListener {
    public final bm a;

    public bl(bm splashImageCallback) {
        this.a = splashImageCallback;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        UmengSplashMessageActivity umengSplashMessageActivity = this.a.a;
        umengSplashMessageActivity.q += SystemClock.elapsedRealtime() - umengSplashMessageActivity.p;
        bb recorder = bb.a(this.a.a.a);
        UmengSplashMessageActivity umengSplashMessageActivity2 = this.a.a;
        String str = umengSplashMessageActivity2.j.msg_id;
        int i = umengSplashMessageActivity2.j.msg_type;
        boolean z = umengSplashMessageActivity2.l;
        boolean z2 = umengSplashMessageActivity2.m;
        boolean z3 = umengSplashMessageActivity2.n;
        int i2 = (int) umengSplashMessageActivity2.q;
        // Each earlier click flag becomes 1 or 0. For example, a click on the first image under a
        // "none" action, followed by close, sends l 0, m 1, n 0.
        m8.a(new az(recorder, str, i, 1, z ? 1 : 0, z2 ? 1 : 0, z3 ? 1 : 0, 1, i2, 0));
        UmengSplashMessageActivity.a(this.a.a);
        this.a.a.finish();
    }
}
