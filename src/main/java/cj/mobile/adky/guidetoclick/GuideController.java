/*
 * Holds the state of one guide-to-click overlay: timing, text and style copied from GuideParams,
 * the container and content views, and a CountdownTask built for the ad format. pause stops a
 * running countdown. It subtracts the time since startTime from remainingMs, cancels the timer on
 * the shared TaskExecutor handler and pauses the guide view's animation. layoutFor maps a guide
 * mode to RelativeLayout parameters, placing the guide full size, centered or along the bottom
 * depending on type and style.
 */
package cj.mobile.adky.guidetoclick;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import cj.mobile.adky.endcard2.AdActionCallback;
import cj.mobile.adky.config.AdConfig;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.sdk.basead.ui.guidetoclickv2.BaseG2CV2View;
import cj.mobile.adky.thread.TaskExecutor;
import cj.mobile.adky.util.DeviceUtils;

public final class GuideController {
    /**
     * Replaced in the constructor by the text from GuideParams.
     */
    public String text = "";
    public int style = 1;
    /**
     * May be null; pause then only stops the timer.
     */
    public BaseG2CV2View view;
    public final int duration;
    public final long totalDuration;
    /**
     * Milliseconds left. pause lowers it only while it is positive and clamps it at 0.
     */
    public long remainingMs;
    public final int category;
    /**
     * pause does nothing unless this is true, so repeated pauses are harmless.
     */
    public boolean running = false;
    /**
     * Compared against SystemClock.elapsedRealtime in pause, so it must be taken from that same
     * clock.
     */
    public long startTime;
    public long elapsedTime;
    public long lastTick;
    public final CountdownTask timer;
    public final Context context;
    public final AdConfig config;
    public final RelativeLayout container;
    public final AdRecord material;
    public final int type;
    public final View contentView;
    public final AdActionCallback actionCallback;
    public final AdEventSink eventSink;

    public GuideController(Context context, AdConfig config, AdRecord material, int format, GuideParams guideParams, RelativeLayout relativeLayout, View view, AdActionCallback adActionCallback, AdEventSink eventSink) {
        this.context = context;
        this.config = config;
        this.material = material;
        this.type = format;
        this.container = relativeLayout;
        this.contentView = view;
        this.actionCallback = adActionCallback;
        this.eventSink = eventSink;
        this.duration = guideParams.duration;
        this.totalDuration = guideParams.totalDuration;
        this.remainingMs = guideParams.remainingMs;
        this.text = GuideParams.getText(guideParams);
        this.style = GuideParams.getStyle(guideParams);
        this.category = guideParams.category;
        // Created after every other field is assigned, so the controller is fully set up when it
        // is handed to CountdownTask.
        this.timer = new CountdownTask(this, format);
    }

    /**
     * Stops the countdown, keeping the time left, and pauses the guide animation.
     */
    public final void pause() {
        if (this.running) {
            this.running = false;
            long j = this.remainingMs;
            // A zero remaining time stays at zero. For example, 5000 ms left with a start 1200 ms
            // ago leaves 3800; a start 6000 ms ago clamps to 0.
            if (j > 0) {
                this.remainingMs = Math.max(j - (SystemClock.elapsedRealtime() - this.startTime), 0L);
            }
            // Cancels any pending run of the timer. This works only if the timer was posted to
            // this same shared handler.
            TaskExecutor.getInstance().handler.removeCallbacks(this.timer);
            BaseG2CV2View baseG2CV2View = this.view;
            if (baseG2CV2View != null) {
                baseG2CV2View.pauseAnimPlay();
            }
        }
    }

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The rules are RelativeLayout constants: 11
     * ALIGN_PARENT_RIGHT, 12 ALIGN_PARENT_BOTTOM, 13 CENTER_IN_PARENT, 14 CENTER_HORIZONTAL. Modes
     * 4 and 5 read the container's context, so the container must be non-null for them.
     */
    public final RelativeLayout.LayoutParams layoutFor(int mode) {
        switch (mode) {
            case 1:
            case 2:
            case 6:
            case 7:
                // Modes 1, 2, 6 and 7 leave the switch and reach the match-parent return at the
                // end.
                break;
            case 3:
                RelativeLayout.LayoutParams anim20Layout = new RelativeLayout.LayoutParams(-2, -2);
                anim20Layout.addRule(13);
                return anim20Layout;
            case 4:
                RelativeLayout.LayoutParams size1LayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                // The guide sits 290dp above the bottom only when type is not 2 and style is 1.
                // For example, type 1 with style 2 is centered instead.
                if (type != 2 && style == 1) {
                    size1LayoutParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(container.getContext(), 290.0f));
                    size1LayoutParams.addRule(12);
                    return size1LayoutParams;
                }
                size1LayoutParams.addRule(13);
                return size1LayoutParams;
            case 5:
                // Type 2 gets a full-width bar 48dp tall with 36dp side margins, centered in the
                // parent.
                if (type == 2) {
                    RelativeLayout.LayoutParams chop40Layout = new RelativeLayout.LayoutParams(-1, DeviceUtils.dpToPx(container.getContext(), 48.0f));
                    chop40Layout.setMargins(DeviceUtils.dpToPx(container.getContext(), 36.0f), 0, DeviceUtils.dpToPx(container.getContext(), 36.0f), 0);
                    chop40Layout.addRule(13);
                    return chop40Layout;
                }
                int maxWidth = DeviceUtils.dpToPx(container.getContext(), 300.0f);
                RelativeLayout.LayoutParams chop30Layout = new RelativeLayout.LayoutParams(maxWidth, DeviceUtils.dpToPx(container.getContext(), 48.0f));
                // Other types get a fixed box 300dp wide and 48dp tall. Style 2 places it
                // bottom-right with 24dp right and 96dp bottom margins; any other style places it
                // bottom-centered, 290dp up.
                if (style == 2) {
                    chop30Layout.setMargins(0, 0, DeviceUtils.dpToPx(container.getContext(), 24.0f), DeviceUtils.dpToPx(container.getContext(), 96.0f));
                    chop30Layout.addRule(11);
                    chop30Layout.addRule(12);
                    return chop30Layout;
                }
                chop30Layout.setMargins(0, 0, 0, DeviceUtils.dpToPx(container.getContext(), 290.0f));
                chop30Layout.addRule(14);
                chop30Layout.addRule(12);
                return chop30Layout;
            case 8:
            case 9:
            case 10:
                return new RelativeLayout.LayoutParams(-1, -1);
            case 13:
                RelativeLayout.LayoutParams b900LayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                // Types 1, 2 and 3 align to the bottom. Any other type gets no rule and sits at
                // the parent's top-left corner.
                if (type == 3) {
                    b900LayoutParams.addRule(12);
                    return b900LayoutParams;
                } else if (type == 2) {
                    b900LayoutParams.addRule(12);
                    return b900LayoutParams;
                } else if (type != 1) {
                    return b900LayoutParams;
                } else {
                    b900LayoutParams.addRule(12);
                    return b900LayoutParams;
                }
            // Any mode not listed, such as 11 or 12, wraps its content with no placement rule.
            default:
                return new RelativeLayout.LayoutParams(-2, -2);
        }
        return new RelativeLayout.LayoutParams(-1, -1);
    }
}
