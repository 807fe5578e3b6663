/*
 * Forwards a click to the f1's e3 handler d after VdsAgent.onClick; while d is null, the click
 * does nothing more.
 */
package com.umeng.message.proguard;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class e6 implements View.OnClickListener {
    public final f1 a;

    public e6(f1 delegate) {
        this.a = delegate;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        e3 closeListener = this.a.d;
        if (closeListener != null) {
            closeListener.onClick(view);
        }
    }
}
