/*
 * Click on the first of two splash images. It sets m and, unless action_type is "none", adds
 * viewing time to q and records an az with 1 in the sixth argument. It then calls
 * UmengSplashMessageActivity.a, passes the message to handler k with code 16 and finishes.
 */
package com.umeng.message.proguard;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public final class bj implements View.OnClickListener {
    public final bm a;

    public bj(bm splashImageCallback) {
        this.a = splashImageCallback;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.a.a.m = true;
        if (!TextUtils.equals("none", this.a.a.j.action_type)) {
            UmengSplashMessageActivity umengSplashMessageActivity = this.a.a;
            umengSplashMessageActivity.q += SystemClock.elapsedRealtime() - umengSplashMessageActivity.p;
            bb recorder = bb.a(this.a.a.a);
            UmengSplashMessageActivity umengSplashMessageActivity2 = this.a.a;
            String str = umengSplashMessageActivity2.j.msg_id;
            int i = umengSplashMessageActivity2.j.msg_type;
            // n is set by bk when the second image was clicked earlier, sent here as 1 or 0.
            int i2 = umengSplashMessageActivity2.n ? 1 : 0;
            int i3 = (int) umengSplashMessageActivity2.q;
            m8.a(new az(recorder, str, i, 1, 0, 1, i2, 0, i3, 0));
            UmengSplashMessageActivity.a(this.a.a);
            UmengSplashMessageActivity umengSplashMessageActivity3 = this.a.a;
            umengSplashMessageActivity3.k.handleInAppMessage(umengSplashMessageActivity3.a, umengSplashMessageActivity3.j, 16);
            this.a.a.finish();
        }
    }
}
