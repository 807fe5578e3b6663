/*
 * Relays each s2 callback to the d1 in a by wrapping it in a task and handing it to m7.c: l7 for
 * show, m0 for dismiss, l8 with the view for click, and l9 with the code and message for error.
 * While a is null every callback returns doing nothing, so a has to be assigned before events are
 * relayed.
 */
package com.umeng.message.proguard;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class m1 implements s2 {
    public d1 a;

    @Override
    public final void a() {
        // a is read into a local once, so the null check and the task both use the same value.
        d1 target = this.a;
        if (target == null) {
            return;
        }
        m7.c(new l7(target));
    }

    @Override
    public final void b() {
        d1 target = this.a;
        if (target == null) {
            return;
        }
        m7.c(new m0(target));
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        d1 target = this.a;
        if (target == null) {
            return;
        }
        m7.c(new l8(target, view));
    }

    @Override
    public final void a(int code, String message) {
        d1 target = this.a;
        if (target == null) {
            return;
        }
        m7.c(new l9(target, code, message));
    }
}
