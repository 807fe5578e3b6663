/*
 * Click handler that closes the o3's n9 without recording a click. It takes the o5 out of c8.g's
 * registry, detaches the view and clears the holder's fields as o1 does. It then stores
 * exposed_duration and calls j0.a(), hands an i5 with the h9 and 2220 to m7.b, calls b() on the
 * n9's d.a listener if set, and recycles e unless it is already recycled. Any Throwable stops the
 * remaining steps and goes to x9.d.e.
 */
package com.umeng.message.proguard;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class o2 implements View.OnClickListener {
    public final o3 a;

    public o2(o3 holder) {
        this.a = holder;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        n9 icon = this.a.b;
        if (icon != null) {
            try {
                o3 holder = icon.a;
                c8 manager = c8.g;
                o5 listener = holder.c;
                c6 registry = manager.b();
                if (listener != null) {
                    registry.a.remove(listener);
                }

                View iconView = holder.a;
                if (iconView != null) {
                    ViewGroup parent = (ViewGroup) iconView.getParent();
                    if (parent != null) {
                        parent.removeView(holder.a);
                    }
                }

                holder.c = null;
                holder.a = null;
                holder.b = null;
                // Unlike o1, exposed_duration is stored after the teardown, and clicked is never
                // set.
                icon.b.b.put("exposed_duration", icon.c.a());
                j0.a();
                h9 adInfo = icon.b;
                m7.b(new i5(adInfo, 2220));
                m1 dismissListener = icon.d.a;
                if (dismissListener != null) {
                    dismissListener.b();
                }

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
