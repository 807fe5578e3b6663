/*
 * Click handler for the o3's n9 that records a click and then removes the icon. It sets clicked
 * and exposed_duration in the h9, copies the exposure fields, and calls f3.a with an n8. It then
 * takes the o5 out of c8.g's registry list, detaches the view from its parent, clears the holder's
 * a, b and c, and recycles the n9's e.
 */
package com.umeng.message.proguard;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class o1 implements View.OnClickListener {
    public final o3 a;

    public o1(o3 holder) {
        this.a = holder;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        n9 icon = this.a.b;
        // The teardown below sets b to null on icon.a; when that is this holder, a repeat click
        // stops here.
        if (icon != null) {
            try {
                icon.b.b.put("clicked", true);
                icon.b.b.put("exposed_duration", icon.c.a());
                h9 adInfo = icon.b;
                q4 exposure = icon.c;
                // The exposure's f goes to n and its e to o, the same crossed order as in e2.
                adInfo.m = exposure.d;
                adInfo.n = exposure.f;
                adInfo.o = exposure.e;
                adInfo.p = exposure.g;
                adInfo.q = exposure.h;
                adInfo.r = exposure.i;
                adInfo.s = exposure.j;
                adInfo.t = exposure.k;
                f3.a(s5.a(), icon.b, new n8(icon, view));
                o3 holder = icon.a;
                c8 manager = c8.g;
                o5 listener = holder.c;
                c6 registry = manager.b();
                if (listener != null) {
                    // The listener is removed before the holder's fields are cleared, since that
                    // clearing drops the only reference read here.
                    registry.a.remove(listener);
                }

                View iconView = holder.a;
                if (iconView != null) {
                    ViewGroup parent = (ViewGroup) iconView.getParent();
                    if (parent != null) {
                        parent.removeView(holder.a);
                    }
                }

                // Fields are cleared only after removeView, which still reads holder.a.
                holder.c = null;
                holder.a = null;
                holder.b = null;
                // The isRecycled check keeps recycle() from being called on an already recycled e.
                if (!icon.e.isRecycled()) {
                    icon.e.recycle();
                }
            } catch (Throwable error) {
                Object[] parts = new Object[]{Log.getStackTraceString(error)};
                x9.d.e(t0.a("FloatingIcon"), t0.a(parts));
            }
        }
    }
}
