/*
 * Shows an end card over an ad container, runs a countdown that takes the place of the close
 * button, and reports end-card display and click events. setupCountdown clamps the seconds, builds
 * a CountDownView and starts a ProgressRunnable thread. That thread advances progress in 200 ms
 * steps and messages the main-looper CountdownHandler, which calls updateCountdown to refresh the
 * view. The fields running, progress, duration and progressThread are shared between that thread
 * and the UI thread. The close view is reached through renderer, so the countdown is only built
 * once a renderer has been assigned; subclasses supply render and may override the close, portrait
 * and update hooks.
 */
package cj.mobile.adky.endcard;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cj.mobile.adky.ad.AdUtils2;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.callbacks.EndCardRenderer;
import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.model.AdConfig;
import cj.mobile.adky.model.AdConfig2;
import cj.mobile.adky.sdk.basead.ui.CloseImageView;
import cj.mobile.adky.sdk.basead.ui.CountDownView;
import cj.mobile.adky.task.TaskQueue;
import cj.mobile.adky.util.DeviceUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class BaseEndCard {
    public final Context context;
    public long duration;
    public final ViewGroup container;
    public final TaskQueue viewabilityChecker;
    public final int index;
    public final AdActionCallback listener;
    public final AdRecord adData;
    public final AdConfig config;
    public long progress;
    public CountDownView countDownView;
    public Thread progressThread;
    public boolean running = false;
    public EndCardRenderer renderer;
    public final CountdownHandler handler;
    public final EndCardEventListener eventListener;

    public BaseEndCard(Context context, AdConfig config, AdRecord adData, AdActionCallback listener, int index, ViewGroup container) {
        // Only the application context is kept, so every view this class or its subclasses build
        // from this.context uses it rather than an Activity context.
        this.context = context.getApplicationContext();
        this.config = config;
        this.adData = adData;
        this.listener = listener;
        this.eventListener = new EndCardEventListener(this);
        this.index = index;
        this.container = container;
        // Falls back to viewability mode 1 when the config or its setting is null.
        int mode = config != null && config.getSetting() != null ? config.getSetting().getViewabilityMode() : 1;
        this.viewabilityChecker = new TaskQueue(mode);
        // Bound to the main looper so that messages posted from the progress thread run
        // updateCountdown on the UI thread.
        this.handler = new CountdownHandler(this, Looper.getMainLooper());
    }

    public void forcePortrait() {
    }

    public void onClose() {
    }

    public View getContainerView() {
        return this.container;
    }

    public final CloseImageView getCloseView() {
        // Null until a renderer has been assigned; setupCountdown then does nothing.
        return this.renderer != null ? this.renderer.screenView.getCloseView() : null;
    }

    public final void reportEvent(boolean clicked) {
        int screenType = AdUtils2.getScreenType(this.adData, this.container.getContext());
        AdConfig2 material = this.adData.adMaterial;
        int action;
        String value;
        // Type 3 reports the open-icon action and the red packet click config, types 4 and 5
        // report their own value with action 0, and any other type reports an empty value with
        // action 0.
        switch (material.endCardType) {
            case 3:
                action = material.openIconClickAction;
                value = String.valueOf(material.redPacketClickConfig);
                break;
            case 4:
                action = 0;
                value = String.valueOf(material.typeFourValue);
                break;
            case 5:
                action = 0;
                value = String.valueOf(material.typeFiveValue);
                break;
            default:
                action = 0;
                value = "";
        }

        AdConfig adConfig = this.config;
        AdRecord record = this.adData;
        int type = material.endCardType;
        AdReporter.reportEndCardEvent(adConfig, record, screenType, clicked, type, value, action, type);
    }


    public final void setupCountdown(long time) {
        CloseImageView closeView = this.getCloseView();
        // Clamps to the range -30 to 30 seconds, so 45 becomes 30 and -50 becomes -30. The sign
        // only selects visibility: a negative value still counts down its absolute length, but
        // with the view hidden.
        if (time > 0L) {
            time = Math.min(time, 30L);
        } else if (time < 0L) {
            time = Math.max(time, -30L);
        }

        // Converts seconds to milliseconds, so 5 becomes 5000.
        time *= 1000L;
        if (closeView != null) {
            this.countDownView = new CountDownView(this.context);
            CountDownView countDown = this.countDownView;
            Context context = this.context;
            countDown.setCountDownEndDrawable(cj.mobile.adky.ui.ViewUtils.getDrawableCompat(context, DeviceUtils.getResId(context, "myoffer_base_close_icon", "drawable")));
            this.countDownView.setDuration(Math.abs(time));
            if (Math.abs(time) > 0L) {
                long total = Math.abs(time);
                // Only one progress thread runs at a time; a call made while one exists keeps the
                // current progress and duration.
                if (this.progressThread == null) {
                    this.progress = 0L;
                    this.duration = total;
                    this.running = true;
                    this.progressThread = new Thread(new ProgressRunnable(this));
                    this.progressThread.setName("adky_type_endcard_improve_progress");
                    this.progressThread.start();
                }
            } else {
                // A zero-length countdown is refreshed at once with 0 instead of starting a
                // thread.
                this.updateCountdown(0L);
            }

            if (time >= 0L) {
                CountDownView shown = this.countDownView;
                shown.setVisibility(0);
                VdsAgent.onSetViewVisibility(shown, 0);
            } else {
                CountDownView hidden = this.countDownView;
                hidden.setVisibility(8);
                VdsAgent.onSetViewVisibility(hidden, 8);
            }

            // The countdown view is added to the close view's parent with the close view's layout
            // params, and then the close view is removed, so the countdown takes its slot.
            View closeImage = this.getCloseView();
            if (closeImage != null && this.countDownView != null) {
                ViewGroup.LayoutParams layoutParams = closeImage.getLayoutParams();
                ViewGroup parent = (ViewGroup) closeImage.getParent();
                CountDownView countDownView = this.countDownView;
                parent.addView(countDownView, layoutParams);
                if (this.getCloseView() != null) {
                    cj.mobile.adky.ui.ViewUtils.removeFromParent(this.getCloseView());
                }
            }

        }
    }


    /**
     * Refreshes the view with the given milliseconds. Once progress reaches duration, the view is
     * forced visible, including countdowns that started hidden because their seconds were
     * negative.
     */
    public void updateCountdown(long current) {
        if (this.countDownView != null) {
            this.countDownView.refresh(current);
            if (this.progress >= this.duration) {
                CountDownView view = this.countDownView;
                view.setVisibility(0);
                VdsAgent.onSetViewVisibility(view, 0);
            }
        }

    }


    public abstract void render(RelativeLayout layout);
}
