/*
 * Puts the splash activity's images on screen once. After the first call it calls a() on h and
 * drops it, then fills one or two image views with listeners bi, bj and bk and a fade-in. It
 * stamps p as the start time those listeners measure from, and shows the close button with bl only
 * when display_button is set. It then stores the message JSON and show time through a8 tasks,
 * calls manager.a(1, msg_id) and starts a bo built from display_time. An exception is printed and
 * skips the remaining steps.
 */
package com.umeng.message.proguard;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.entity.UInAppMessage;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;

public final class bm implements c2 {
    public final UmengSplashMessageActivity a;

    public bm(UmengSplashMessageActivity umengSplashMessageActivity) {
        this.a = umengSplashMessageActivity;
    }

    @Override
    public final void a(Bitmap[] bitmapArr) {
        boolean z;
        // Only the first delivery of images is shown.
        synchronized (this.a) {
            UmengSplashMessageActivity umengSplashMessageActivity = this.a;
            z = umengSplashMessageActivity.o;
            umengSplashMessageActivity.o = true;
        }
        if (!z) {
            if (this.a.h != null) {
                this.a.h.a();
                this.a.h = null;
            }
            try {
                // One image fills c and hides d (8 is GONE). An array of any length other than 1
                // or 2 sets no image, though the steps below still run.
                if (bitmapArr.length == 1) {
                    this.a.c.setOnClickListener(new bi(this));
                    this.a.d.setVisibility(8);
                    this.a.c.setImageBitmap(bitmapArr[0]);
                    View imageView = this.a.c;
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
                    alphaAnimation.setDuration(500);
                    imageView.startAnimation(alphaAnimation);
                }
                // Two images go to c and d, each with its own listener, and both fade from 0.3 to
                // full alpha over 500 ms.
                if (bitmapArr.length == 2) {
                    this.a.c.setOnClickListener(new bj(this));
                    this.a.d.setOnClickListener(new bk(this));
                    this.a.c.setImageBitmap(bitmapArr[0]);
                    this.a.d.setImageBitmap(bitmapArr[1]);
                    View imageView2 = this.a.c;
                    AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.3f, 1.0f);
                    alphaAnimation2.setDuration(500);
                    imageView2.startAnimation(alphaAnimation2);
                    View imageView3 = this.a.d;
                    AlphaAnimation alphaAnimation3 = new AlphaAnimation(0.3f, 1.0f);
                    alphaAnimation3.setDuration(500);
                    imageView3.startAnimation(alphaAnimation3);
                }
                // The click listeners add elapsedRealtime minus this value to q.
                this.a.p = SystemClock.elapsedRealtime();
                if (!this.a.j.display_button) {
                    View imageView4 = this.a.e;
                    imageView4.setVisibility(8);
                    VdsAgent.onSetViewVisibility(imageView4, 8);
                } else {
                    View imageView5 = this.a.e;
                    imageView5.setVisibility(0);
                    VdsAgent.onSetViewVisibility(imageView5, 0);
                    this.a.e.setOnClickListener(new bl(this));
                }
                InAppMessageManager inAppMessageManager = InAppMessageManager.getInstance(this.a.a);
                UInAppMessage uInAppMessage = this.a.j;
                // A null message stores an empty string. A message whose getRaw() is null leaves
                // KEY_LAST_SPLASH_ID unchanged.
                if (uInAppMessage == null) {
                    m8.a(new a8(inAppMessageManager, "KEY_LAST_SPLASH_ID", ""));
                } else if (uInAppMessage.getRaw() != null) {
                    m8.a(new a8(inAppMessageManager, "KEY_LAST_SPLASH_ID", uInAppMessage.getRaw().toString()));
                }
                InAppMessageManager.getInstance(this.a.a).a(1, this.a.j.msg_id);
                InAppMessageManager inAppMessageManager2 = InAppMessageManager.getInstance(this.a.a);
                m8.a(new a8(inAppMessageManager2, "KEY_LAST_SHOW_SPLASH_TS", "" + System.currentTimeMillis()));
                UmengSplashMessageActivity umengSplashMessageActivity2 = this.a;
                umengSplashMessageActivity2.f = false;
                // f is cleared first, then bo receives display_time times 1000 (5 becomes 5000)
                // and 1000 before e() is called on it.
                umengSplashMessageActivity2.i = new bo(umengSplashMessageActivity2, umengSplashMessageActivity2.j.display_time * 1000, 1000);
                this.a.i.e();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
