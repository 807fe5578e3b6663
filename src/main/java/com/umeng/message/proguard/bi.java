/*
 * Click on the single splash image. It sets l and, unless action_type is "none", adds viewing time
 * to q and hands an az built from msg_id, msg_type, 1, 1, 0, 0, 0, the time and 0 to m8.a. It then
 * calls UmengSplashMessageActivity.a, forwards the message to handler k with code 16 and finishes
 * the activity.
 */
package com.umeng.message.proguard;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public final class bi implements View.OnClickListener {
    public final bm a;

    public bi(bm splashImageCallback) {
        this.a = splashImageCallback;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.a.a.l = true;
        if (!TextUtils.equals("none", this.a.a.j.action_type)) {
            UmengSplashMessageActivity umengSplashMessageActivity = this.a.a;
            // Adds the time since p, which bm sets when the images appear: p at 10,000 ms and a
            // click at 12,500 add 2,500 ms. The int cast of q goes into az.
            umengSplashMessageActivity.q += SystemClock.elapsedRealtime() - umengSplashMessageActivity.p;
            bb recorder = bb.a(this.a.a.a);
            UmengSplashMessageActivity umengSplashMessageActivity2 = this.a.a;
            String str = umengSplashMessageActivity2.j.msg_id;
            int i = umengSplashMessageActivity2.j.msg_type;
            int i2 = (int) umengSplashMessageActivity2.q;
            m8.a(new az(recorder, str, i, 1, 1, 0, 0, 0, i2, 0));
            UmengSplashMessageActivity.a(this.a.a);
            UmengSplashMessageActivity umengSplashMessageActivity3 = this.a.a;
            umengSplashMessageActivity3.k.handleInAppMessage(umengSplashMessageActivity3.a, umengSplashMessageActivity3.j, 16);
            this.a.a.finish();
        }
    }
}
