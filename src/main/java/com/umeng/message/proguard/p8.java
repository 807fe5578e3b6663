/*
 * Close handler for the interstitial. It clears p9.f and dismisses the q2, stores exposed_duration
 * from the p4, and calls j0.a(). It then hands an i5 with the h9 and 2210 to m7.b and calls b() on
 * the p1's m1 listener if one is set.
 */
package com.umeng.message.proguard;

import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class p8 implements View.OnClickListener {
    public final q2 a;
    public final h9 b;
    public final p4 c;
    public final p1 d;

    public p8(q2 dialog, h9 adInfo, p4 exposureTimer, p1 actionHandler) {
        this.a = dialog;
        this.b = adInfo;
        this.c = exposureTimer;
        this.d = actionHandler;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        try {
            // Closing comes first, so an error in the reporting steps below still leaves the
            // dialog dismissed.
            p9.f = null;
            this.a.dismiss();
            this.b.b.put("exposed_duration", this.c.a());
            j0.a();
            h9 adInfo = this.b;
            m7.b(new i5(adInfo, 2210));
            m1 dismissListener = this.d.a;
            if (dismissListener != null) {
                dismissListener.b();
            }
        } catch (Throwable error) {
            Object[] parts = new Object[]{Log.getStackTraceString(error)};
            x9.d.e(t0.a("Interstitial"), t0.a(parts));
        }
    }
}
