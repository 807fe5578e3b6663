/*
 * A full-screen confirmation dialog set up through TaskPageDialogBuilder. The builder collects the
 * title, button labels, content, icon, countdown and callback, and build() passes them to the
 * two-argument constructor, which inflates the layout and wires the views. Content that is a
 * string starting with "http" is shown in a WebView, and other strings are shown as centred text.
 * Button clicks go to the TaskPageCallback and then may close the dialog. show() starts the
 * countdown, and the window attach and detach hooks cancel the timer and release or recreate the
 * WebView.
 */
package com.norvabex.sspsdk.ssp.taskpage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cj.mobile.wm.appsdkdex.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.internal.timer.CountdownTimer;
import com.norvabex.sspsdk.util.DisplayUtil;
import com.norvabex.sspsdk.widget.FullScreenDialog;

public class TaskPageDialog extends FullScreenDialog implements View.OnClickListener {

    /**
     * The builder constructor sets this to true. The one-argument constructor leaves it false, and
     * clicks then do not dismiss the dialog.
     */
    public boolean dismissOnClick;
    /**
     * A value of zero or less means show() starts no timer.
     */
    public long countdownMillis;
    public TaskPageCallback callback;

    public TextView positiveButton;
    public TextView negativeButton;

    public FrameLayout contentContainer;

    public CountdownTimer countdownTimer;

    /**
     * webUrl is kept alongside this field so that a fresh WebView can reload the page after each
     * detach.
     */
    private WebView webView;
    private String webUrl;

    public TaskPageDialog(Context context) {
        super(context);
        countdownMillis = 0;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The callback runs before any dismissal.
        if (v == positiveButton) {
            if (callback != null) {
                callback.onPositiveClick();
            }
            if (dismissOnClick) {
                dismiss();
            }
        } else if (v == negativeButton) {
            if (callback != null) {
                callback.onNegativeClick();
            }
            if (dismissOnClick) {
                dismiss();
            }
        }
    }

    /**
     * Stops the countdown when the dialog leaves the window so the timer does not act on a
     * detached dialog. The WebView is released here and created again on the next attach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (webView != null) {
            // The WebView is taken out of the container and stopped before destroy(). The field is
            // then cleared so that onAttachedToWindow knows to build a new one.
            contentContainer.removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This rebuilds the page only when a URL was set and the earlier WebView was released on
        // detach. On the first attach, the WebView from setupContent still exists, so none is
        // added twice.
        if (webView == null && webUrl != null) {
            addWebView();
        }
    }

    private void addWebView() {
        webView = new WebView(getContext());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadUrl(webUrl);
        VdsAgent.loadUrl((View) webView, webUrl);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(getContext(), 230));
        contentContainer.addView(webView, lp);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);

        // A new timer is made on every show(), so showing the dialog again after a detach restarts
        // the countdown at its full length.
        if (countdownMillis > 0) {
            countdownTimer = new DialogCountdownTimer(this, countdownMillis);
            synchronized (countdownTimer) {
                countdownTimer.start();
            }
        }
    }

    private void setupContent(TaskPageDialogBuilder builder) {
        // Null content, and any content that is not a String, leaves the container as the layout
        // defines it.
        if (builder.content == null) {
            return;
        }

        if (builder.content instanceof String) {
            String content = (String) builder.content;
            if (content.startsWith("http")) {
                webUrl = content;

                contentContainer.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) contentContainer, View.VISIBLE);
                addWebView();
            } else {
                TextView textView = new TextView(getContext());
                textView.setText(content);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // This is an ARGB colour: black with alpha 0x99, which is 153 out of 255, or about
                // 60% opacity.
                textView.setTextColor(0x99000000);
                textView.setGravity(Gravity.CENTER);

                contentContainer.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) contentContainer, View.VISIBLE);
                contentContainer.addView(textView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
            }
        }
    }

    private void setupIcon(TaskPageDialogBuilder builder) {
        // With no icon, the icon and decoration views keep their layout visibility.
        if (builder.icon == null) {
            return;
        }

        QYNiceImageView dialogIcon = findViewById(R.id.qy_dialog_icon);
        View decoration = findViewById(R.id.qy_dialog_decoration);

        decoration.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(decoration, View.VISIBLE);

        dialogIcon.setVisibility(View.VISIBLE);
        // A String goes to QYNiceImageView.loadImage and an Integer is used as a resource id. Any
        // other type leaves the view visible with no image set.
        if (builder.icon instanceof String) {
            dialogIcon.loadImage((String) builder.icon);
        } else if (builder.icon instanceof Integer) {
            dialogIcon.setImageResource((Integer) builder.icon);
        }
    }

    public static class TaskPageDialogBuilder {

        public final Context context;
        public String title;
        public boolean negativeVisible;
        public Object content;
        public Object icon;
        public long countdownMillis;
        public TaskPageCallback callback;

        public String positiveText;
        public String negativeText;

        public TaskPageDialogBuilder(Context context) {
            // The defaults are a hidden negative button, no countdown, and preset labels for both
            // buttons.
            this.negativeVisible = false;
            this.countdownMillis = 0;
            this.positiveText = "确定";
            this.negativeText = "取消";
            this.context = context;
        }

        public TaskPageDialogBuilder setContent(Object content) {
            this.content = content;
            return this;
        }

        public TaskPageDialogBuilder setIcon(Object icon) {
            this.icon = icon;
            return this;
        }

        public TaskPageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TaskPageDialogBuilder setNegativeVisible(boolean visible) {
            this.negativeVisible = visible;
            return this;
        }

        public TaskPageDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public TaskPageDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public TaskPageDialogBuilder setCountdownMillis(long millis) {
            this.countdownMillis = millis;
            return this;
        }

        public TaskPageDialogBuilder setCallback(TaskPageCallback callback) {
            this.callback = callback;
            return this;
        }

        public TaskPageDialog build() {
            return new TaskPageDialog(context, this);
        }
    }

    public TaskPageDialog(Context context, TaskPageDialogBuilder builder) {
        // Delegating sets countdownMillis to 0, and the value is then overwritten from the
        // builder.
        this(context);

        dismissOnClick = true;
        countdownMillis = builder.countdownMillis;

        callback = builder.callback;

        // The layout must be set first, because every findViewById below looks up views inside it.
        setContentView(R.layout.qy_layout_task_page_vip_dialog);
        contentContainer = findViewById(R.id.qy_dialog_content);

        TextView titleView = findViewById(R.id.qy_dialog_title);
        if (builder.title != null) {
            titleView.setText(builder.title);
        }

        if (builder.negativeVisible) {
            negativeButton = findViewById(R.id.qy_dialog_negative_btn);
            negativeButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) negativeButton, View.VISIBLE);

            negativeButton.setText(builder.negativeText);
            negativeButton.setOnClickListener(this);
        }

        positiveButton = findViewById(R.id.qy_dialog_positive_btn);
        positiveButton.setText(builder.positiveText);
        positiveButton.setOnClickListener(this);

        // This runs after contentContainer is looked up, since setupContent adds views to it.
        setupContent(builder);
        setupIcon(builder);
    }

    /**
     * Both hooks do nothing by default, so a subclass overrides only the ones it needs.
     */
    public abstract static class TaskPageCallback {

        public void onPositiveClick() {
        }
        public void onNegativeClick() {
        }
    }
}
