/*
 * Reacts to video playback events for the splash view. On the first frame it hides the placeholder
 * and cover images, and on a video click it may raise a click event. On completion or error it
 * marks the video done, updates the component's state and may close the ad; errors are also
 * reported through AdReporter. The pause, resume, progress, start, stop, time and duration
 * callbacks do nothing.
 */
package cj.mobile.adky.callbacks;

import android.widget.ImageView;

import cj.mobile.adky.sdk.basead.ui.BaseATView;
import cj.mobile.adky.sdk.basead.ui.BaseSdkSplashATView;

import cj.mobile.adky.adx.AdReporter;
import cj.mobile.adky.anim.AnimListener;
import cj.mobile.adky.error.AdErrorInfo;
import cj.mobile.adky.video.VideoComponent;

public final class SplashViewCallback implements AnimListener {
    public final BaseSdkSplashATView splashView;

    public SplashViewCallback(BaseSdkSplashATView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void onFirstFrameRendered() {
        // Both images are hidden with View.GONE (8) once the video draws, so they no longer cover
        // the player.
        ImageView imageView = this.splashView.placeholderView;
        if (imageView != null) {
            imageView.setVisibility(8);
        }
        ImageView imageView2 = this.splashView.coverView;
        if (imageView2 != null) {
            imageView2.setVisibility(8);
        }
    }

    @Override
    public final void onVideoClicked() {
        BaseSdkSplashATView splashView = this.splashView;
        // With clickArea 1, taps on the video are ignored; any other value sends event (1, 3).
        if (splashView.adRequest.setting.clickArea != 1) {
            splashView.handleEvent(1, 3);
        }
    }

    @Override
    public final void onVideoPaused() {
    }

    @Override
    public final void onVideoResumed() {
    }

    @Override
    public final void onVideoCompleted() {
        BaseSdkSplashATView splashView = this.splashView;
        // videoCompleted is set before closing, so the view already sees playback as finished when
        // closeAd(7, true) runs.
        splashView.videoCompleted = true;
        VideoComponent videoComponent = splashView.videoComponent;
        if (videoComponent != null) {
            videoComponent.updateState(2);
        }
        if (splashView.closeAfterVideo) {
            splashView.closeAd(7, true);
        }
    }

    @Override
    public final void onVideoError(AdErrorInfo adErrorInfo) {
        BaseSdkSplashATView splashView = this.splashView;
        // An error ends playback the same way as completion, so the splash can still close after a
        // failed video.
        splashView.videoCompleted = true;
        VideoComponent videoComponent = splashView.videoComponent;
        if (videoComponent != null) {
            videoComponent.updateState(2);
        }
        if (splashView.closeAfterVideo) {
            splashView.closeAd(7, true);
        }
        BaseATView baseView = this.splashView;
        // The report passes the request, the ad content, type 2 and the error's message.
        AdReporter.report(baseView.adRequest, baseView.adContent, 2, adErrorInfo.getMessage());
    }

    @Override
    public final void onProgressUpdate(int i) {

    }

    @Override
    public final void onVideoStarted() {

    }

    @Override
    public final void onVideoStopped() {

    }

    @Override
    public final void onTimeUpdate(long j) {

    }

    @Override
    public final void onDurationUpdate(long j) {

    }
}
