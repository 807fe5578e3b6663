/*
 * Click handler that records a click on the h9 and hands it on. It puts clicked as true and the
 * exposure's a() as exposed_duration into the h9's b, and copies eight exposure fields into h9.m
 * through h9.t. It then calls f3.a with s5.a(), the h9 and an e1 that holds this listener and the
 * view. Nothing happens when the view's context is null, and any Throwable goes to x9.d.e.
 */
package com.umeng.message.proguard;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class e2 implements View.OnClickListener {
    public final h9 a;
    public final d9 b;
    public final k8 c;

    public e2(h9 adInfo, d9 exposureTracker, k8 bannerHolder) {
        this.a = adInfo;
        this.b = exposureTracker;
        this.c = bannerHolder;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        try {
            Object[] parts = new Object[]{"floating banner clicked."};
            x9.d.i(t0.a("Banner"), t0.a(parts));
            Activity activity = (Activity) view.getContext();
            if (activity == null) {
                return;
            }

            // Unlike the close handlers, no number is passed to e5.a before e5.e.a(activity).
            e5.a();
            e5.e.a(activity);
            this.a.b.put("clicked", true);
            this.a.b.put("exposed_duration", this.b.a());
            h9 adInfo = this.a;
            q4 exposure = this.b;
            // The copy is not in letter order: the exposure's f lands in n and its e in o.
            adInfo.m = exposure.d;
            adInfo.n = exposure.f;
            adInfo.o = exposure.e;
            adInfo.p = exposure.g;
            adInfo.q = exposure.h;
            adInfo.r = exposure.i;
            adInfo.s = exposure.j;
            adInfo.t = exposure.k;
            f3.a(s5.a(), this.a, new e1(this, view));
        } catch (Throwable error) {
            Object[] parts = new Object[]{Log.getStackTraceString(error)};
            x9.d.e(t0.a("Banner"), t0.a(parts));
        }
    }
}
