/*
 * Implements s2 by building, for each callback (show, dismiss, click and error), an array of the
 * event text and a.name(), and handing it with "Auto" through t0.a to x9.d.i. The error callback
 * also appends the code and message.
 */
package com.umeng.message.proguard;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class d1 implements s2 {
    public final s1 a;

    public d1(s1 source) {
        this.a = source;
    }

    @Override
    public final void a() {
        Object[] parts = new Object[]{"onShow ", this.a.name()};
        x9.d.i(t0.a("Auto"), t0.a(parts));
    }

    @Override
    public final void b() {
        Object[] parts = new Object[]{"onDismiss ", this.a.name()};
        x9.d.i(t0.a("Auto"), t0.a(parts));
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        Object[] parts = new Object[]{"onClick ", this.a.name()};
        x9.d.i(t0.a("Auto"), t0.a(parts));
    }

    @Override
    public final void a(int code, String message) {
        // The error array holds six parts: the event text, the name, then label and value pairs
        // for code and message.
        Object[] parts = new Object[]{"onError ", this.a.name(), " code: ", code, " message: ", message};
        x9.d.i(t0.a("Auto"), t0.a(parts));
    }
}
