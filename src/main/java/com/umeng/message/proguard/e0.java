/*
 * Click handler that first calls VdsAgent.onClick and passes its text to x9.d.i. It then casts the
 * view's context to an Activity, and when that is non-null it calls e5.a(), e5.a(2050) and
 * e5.e.a(activity), then b() on the k8's m1 listener if one is set. A failed cast or any other
 * Throwable is caught, and its stack trace goes to x9.d.e.
 */
package com.umeng.message.proguard;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class e0 implements View.OnClickListener {
    public final k8 a;

    public e0(k8 banner) {
        this.a = banner;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        try {
            Object[] parts = new Object[]{"floating banner closed!"};
            x9.d.i(t0.a("Banner"), t0.a(parts));
            Activity activity = (Activity) view.getContext();
            if (activity != null) {
                e5.a();
                e5.a(2050);
                e5.e.a(activity);
                m1 listener = this.a.a;
                if (listener != null) {
                    listener.b();
                }
            }
        } catch (Throwable error) {
            Object[] parts = new Object[]{Log.getStackTraceString(error)};
            x9.d.e(t0.a("Banner"), t0.a(parts));
        }
    }
}
