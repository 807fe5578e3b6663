/*
 * Runs a countdown for UmengSplashMessageActivity on the handler f, which is bound to the main
 * looper. e() sets the deadline c from the total a and posts message 1. c() saves the time left in
 * d and puts message 2 at the front of the queue in place of message 1, and d() rebuilds c from d
 * and puts message 1 back in front. a() sets e and removes message 1. These four lock this object,
 * while b() locks the activity, then reports and finishes it.
 */
package com.umeng.message.proguard;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.entity.UInAppMessage;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public final class bo {
    public long c;
    /**
     * Time left in milliseconds, filled by c() and read by d().
     */
    public long d;
    public final UmengSplashMessageActivity g;
    public boolean e;
    public final aw f;
    public final long a;
    public final long b;

    public bo(UmengSplashMessageActivity activity, long total, long interval) {
        this.g = activity;
        this.e = false;
        this.f = new aw(this, Looper.getMainLooper());
        this.a = total;
        this.b = interval;
    }

    public final synchronized void a() {
        this.e = true;
        this.f.removeMessages(1);
    }

    public final void b() {
        boolean isFinishing;
        synchronized (this.g) {
            UmengSplashMessageActivity activity = this.g;
            isFinishing = activity.o;
            activity.o = true;
        }
        // Returns early only when o was already set and the activity's f is also set.
        if (isFinishing && this.g.f) {
            return;
        }

        if (!this.g.f) {
            bb tracker = bb.a(this.g.a);
            UInAppMessage message = this.g.j;
            // The az carries the activity's l, m and n flags as 1 or 0, and display_time times
            // 1000, so a display_time of 5 becomes 5000.
            m8.a(new az(tracker, message.msg_id, message.msg_type, 1, this.g.l ? 1 : 0, this.g.m ? 1 : 0, this.g.n ? 1 : 0, 0, message.display_time * 1000, 0));
        }
        UmengSplashMessageActivity.a(this.g);
        this.g.finish();
    }

    public final synchronized void c() {
        this.e = false;
        // Example: with c at 10000 and the clock at 7000, d is 3000; a result of zero or less
        // posts nothing.
        this.d = this.c - SystemClock.elapsedRealtime();
        if (this.d <= 0L) {
            return;
        }
        this.f.removeMessages(1);
        this.f.sendMessageAtFrontOfQueue(this.f.obtainMessage(2));
    }

    public final synchronized void d() {
        this.e = false;
        if (this.d <= 0L) {
            return;
        }
        this.f.removeMessages(2);
        // A d of 3000 at clock 20000 gives a new deadline of 23000.
        this.c = SystemClock.elapsedRealtime() + this.d;
        this.f.sendMessageAtFrontOfQueue(this.f.obtainMessage(1));
    }

    public final synchronized void e() {
        this.e = false;
        // A total of zero or less skips the countdown and calls b() at once.
        if (this.a <= 0L) {
            this.b();
            return;
        }

        this.c = SystemClock.elapsedRealtime() + this.a;
        this.f.sendMessage(this.f.obtainMessage(1));
    }

    public final void a(long millis) {
        if (!this.g.f) {
            TextView countdown = this.g.e;
            countdown.setVisibility(0);
            VdsAgent.onSetViewVisibility(countdown, 0);
            // Rounds up to whole seconds: 2500 ms shows 3, a space and display_name.
            countdown.setText((int) Math.ceil(millis * 1.0 / 1000) + " " + this.g.j.display_name);
        }
    }
}
