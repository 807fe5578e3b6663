/*
 * Full-screen, non-cancelable dialog that shows an interstitial from a g8. The constructor sets up
 * the window for drawing behind the status bar and inflates the layout into a q5 root. It inserts
 * the h0's view as the first child of the frame and fills the title and content from the h9's b.
 * It also starts an icon load through m7.b and gives the content column the ad view's width.
 * show() and dismiss() report their errors to x9.d.e instead of throwing, dismiss() also recycles
 * f, and window focus changes are passed to l3.d with the owner activity.
 */
package com.umeng.message.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.message.push.R;

import java.lang.ref.WeakReference;

public final class q2 extends Dialog {
    /**
     * Bitmap that dismiss() recycles and sets to null; no code in this class assigns it.
     */
    public Bitmap f;
    public p8 g;
    public final q5 a;
    public final g8 c;
    public final LinearLayout d;
    public final ImageView b;
    /**
     * Screen orientation read from the activity's configuration when the dialog is built.
     */
    public int e;

    public q2(Activity activity, g8 adContainer) {
        super(activity);
        this.setOwnerActivity(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView
        // below.
        this.requestWindowFeature(1);
        Window window = this.getWindow();
        if (window != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 21) {
                // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor
                // needs on API 21 and up.
                window.addFlags(Integer.MIN_VALUE);
            }

            if (sdkInt >= 19) {
                // 67108864 is FLAG_TRANSLUCENT_STATUS; it is cleared because a translucent status
                // bar would override the color set below.
                window.clearFlags(67108864);
            }

            if (sdkInt >= 21) {
                // Color 0 makes the status bar fully transparent.
                window.setStatusBarColor(0);
            }

            if (sdkInt >= 16) {
                // 1280 combines SYSTEM_UI_FLAG_LAYOUT_STABLE and SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                // so the content is laid out behind the status bar.
                window.getDecorView().setSystemUiVisibility(1280);
            }
        }

        this.a = new q5(activity);
        this.setContentView(this.a);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.c = adContainer;
        // The layout goes into the q5 root, which is already the content view, so the findViewById
        // calls below can find its views.
        View.inflate(activity, R.layout.umeng_p_interstitial_layout, this.a);
        this.d = (LinearLayout) this.findViewById(R.id.um_interstitial_content);
        ViewGroup frame = (ViewGroup) this.findViewById(R.id.um_interstitial_frame);
        h0 renderer = adContainer.b;
        View adView = renderer != null ? renderer.b() : null;
        // Index 0 makes the ad view the frame's first child, drawn before the layout's own
        // children.
        frame.addView(adView, 0);
        h9 adInfo = adContainer.a;
        ImageView logo = (ImageView) this.findViewById(R.id.um_interstitial_iv_logo);
        if (logo != null) {
            // The logo starts hidden (8 is GONE), and a non-empty icon URL only starts a load.
            logo.setVisibility(8);
            String iconUrl = adInfo.b.optString("icon");
            if (!TextUtils.isEmpty(iconUrl)) {
                q1 iconCallback = new q1(this, logo);
                // q6 receives the application context and a WeakReference to the callback, not the
                // activity or a strong reference to q1.
                WeakReference reference = new WeakReference(iconCallback);
                Context appContext = activity.getApplicationContext();
                m7.b(new q6(appContext, iconUrl, reference));
            }
        }

        String text;
        TextView textView = (TextView) this.findViewById(R.id.um_interstitial_tv_title);
        // hasText becomes true when the title or the content is shown.
        boolean hasText;
        if (textView != null) {
            text = adInfo.b.optString("title");
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(0);
                VdsAgent.onSetViewVisibility(textView, 0);
                textView.setText(text);
                hasText = true;
            } else {
                textView.setVisibility(8);
                VdsAgent.onSetViewVisibility(textView, 8);
                hasText = false;
            }
        } else {
            hasText = false;
        }

        textView = (TextView) this.findViewById(R.id.um_interstitial_tv_content);
        if (textView != null) {
            text = adInfo.b.optString("content");
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(0);
                VdsAgent.onSetViewVisibility(textView, 0);
                textView.setText(text);
                hasText = true;
            } else {
                textView.setVisibility(8);
                // Empty content leaves hasText as the title set it, so a title alone still shows
                // the bottom area.
                VdsAgent.onSetViewVisibility(textView, 8);
            }
        }

        // The bottom area is shown only when a title or content is present
        View bottom = this.findViewById(R.id.um_interstitial_bottom);
        int visibility;
        if (hasText) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        bottom.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(bottom, visibility);
        this.b = (ImageView) this.findViewById(R.id.um_interstitial_iv_close);
        if (window != null) {
            // A transparent background with width and height at -1 (MATCH_PARENT) fills the
            // screen, and dimAmount 0.6 sets how far the activity behind is darkened.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            attributes.alpha = 1.0F;
            attributes.dimAmount = 0.6F;
            window.setAttributes(attributes);
        }

        this.e = activity.getResources().getConfiguration().orientation;
        renderer = adContainer.b;
        if (renderer != null) {
            // f() runs on the h0 before its view's layout params are read below.
            renderer.f();
        }

        ViewGroup.LayoutParams adParams;
        renderer = adContainer.b;
        if (renderer == null) {
            adParams = null;
        } else {
            adParams = renderer.b().getLayoutParams();
        }

        // The content column takes the ad view's width: a width of 600 makes it 600, and -1 makes
        // it match its parent.
        this.d.getLayoutParams().width = adParams.width;
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable error) {
            Object[] parts = new Object[]{Log.getStackTraceString(error)};
            x9.d.e(t0.a("Interstitial"), t0.a(parts));
        }

        try {
            Bitmap bitmap = this.f;
            // An already recycled bitmap is skipped, errors during recycling are swallowed, and f
            // is set to null in every case.
            if (bitmap != null && !bitmap.isRecycled()) {
                this.f.recycle();
            }
        } catch (Throwable ignored) {
        }

        this.f = null;
    }

    // The back key is ignored; the dialog closes only through its own buttons
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        l3 tracker = l3.d;
        // The constructor sets the owner activity to the activity passed in.
        Activity owner = this.getOwnerActivity();
        if (hasFocus) {
            tracker.c(owner);
        } else {
            tracker.b(owner);
        }
    }

    @Override
    public final void show() {
        try {
            super.show();
            // VdsAgent.showDialog runs only after super.show() returns; if show throws, it is
            // skipped and the error goes to x9.d.e.
            VdsAgent.showDialog((Dialog) this);
        } catch (Throwable error) {
            Object[] parts = new Object[]{Log.getStackTraceString(error)};
            x9.d.e(t0.a("Interstitial"), t0.a(parts));
        }
    }
}
