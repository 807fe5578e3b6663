/*
 * Click handler for the interstitial content. It puts clicked and exposed_duration into the h9,
 * then calls a() and then d() on the g8's h0 when one is present. It copies the p4 exposure's
 * fields into the h9, passes a p6 to f3.a, clears the static p9.f and dismisses the q2 dialog. A
 * Throwable at any step skips the remaining ones and goes to x9.d.e.
 */
package com.umeng.message.proguard;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class p7 implements View.OnClickListener {
    public final h9 a;
    public final p4 b;
    public final g8 c;
    public final p1 d;
    public final q2 e;

    public p7(h9 adInfo, p4 exposureTimer, g8 adContainer, p1 actionHandler, q2 dialog) {
        this.a = adInfo;
        this.b = exposureTimer;
        this.c = adContainer;
        this.d = actionHandler;
        this.e = dialog;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        try {
            this.a.b.put("clicked", true);
            this.a.b.put("exposed_duration", this.b.a());
            h0 renderer = this.c.b;
            if (renderer != null) {
                renderer.a();
            }

            // c.b is read again rather than reusing the local, so d() runs against its value after
            // a() returns.
            renderer = this.c.b;
            if (renderer != null) {
                renderer.d();
            }

            h9 adInfo = this.a;
            q4 exposure = this.b;
            adInfo.m = exposure.d;
            adInfo.n = exposure.f;
            adInfo.o = exposure.e;
            adInfo.p = exposure.g;
            adInfo.q = exposure.h;
            adInfo.r = exposure.i;
            adInfo.s = exposure.j;
            adInfo.t = exposure.k;
            f3.a(s5.a(), this.a, new p6(this, view));
            // p9.f is cleared before dismiss(), and q2.dismiss() catches its own errors.
            p9.f = null;
            this.e.dismiss();
        } catch (Throwable error) {
            Object[] parts = new Object[]{Log.getStackTraceString(error)};
            x9.d.e(t0.a("Interstitial"), t0.a(parts));
        }
    }
}
