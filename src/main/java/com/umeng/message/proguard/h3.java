/*
 * On click, flips the u4's e flag, calls its b(), then passes the new value of e to the h7 owner's
 * a(boolean).
 */
package com.umeng.message.proguard;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class h3 implements View.OnClickListener {
    public final h7 a;

    public h3(h7 owner) {
        this.a = owner;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        u4 state = this.a.c;
        state.e = !state.e;
        state.b();
        h7 owner = this.a;
        owner.a(owner.c.e);
    }
}
