/*
 * Base view for banner ads: a RelativeLayout holding one BannerAd, an event listener and a
 * ViewExposureTracker. The ad-taking constructor replaces the container's content with this view,
 * setupViews creates the tracker, and render starts it. Screen, visibility, window and detach
 * callbacks keep the tracker informed. When the tracker reports the view as displayed, an exposure
 * event is sent, the ad reports exposure, and tracking stops. Bidding, interval and lifecycle
 * calls are either forwarded to the ad or left empty.
 */
package com.qy.sdk.q.w;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qy.sdk.c.g.ViewExposureTracker;
import com.qy.sdk.c.h.AdEvent;
import com.qy.sdk.c.h.AdEventListener;
import com.qy.sdk.c.h.AdRequest;
import com.qy.sdk.c.i.AdError2;
import com.qy.sdk.c.i.AdView;
import com.qy.sdk.q.c.BannerAd;

/**
 * UI基类
 */
public class QYBannerView extends RelativeLayout implements AdView, ViewExposureTracker.TrackerListener {

    /**
     * Null until setupViews runs, which no constructor here calls, so every use checks it for
     * null.
     */
    public ViewExposureTracker exposureTracker;
    /**
     * Container the banner was placed in; its context is preferred when the ad reports exposure.
     */
    public ViewGroup parentContainer;
    public BannerAd ad;
    /**
     * Receives this view's ad events and is also the only route to a sub listener.
     */
    public AdEventListener rootEventListener;

    /**
     * Constructors without an ad leave ad and parentContainer null and do not create the tracker.
     */
    public QYBannerView(Context context) {
        super(context);
    }

    public QYBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QYBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QYBannerView(Context context, ViewGroup parentContainer, AdRequest adRequest, BannerAd qcAd) {
        super(context);
        this.parentContainer = parentContainer;
        this.ad = qcAd;

        if (parentContainer != null) {
            // Clears the container first, so it holds only this banner afterwards; subclass
            // construction then continues on a view that is already attached.
            parentContainer.removeAllViews();
            parentContainer.addView(this);
        }
    }

    /**
     * A subclass that overrides this must call it, or the tracker stays null and render never
     * starts exposure tracking.
     */
    public void setupViews() {
        exposureTracker = new ViewExposureTracker(this, this);
    }

    @Override
    public void setSubEventListener(AdEventListener listener) {
        // A sub listener passed in before setRootEventListener is dropped, so the root listener
        // must be set first.
        if (rootEventListener != null) {
            rootEventListener.setSubListener(listener);
        }
    }

    @Override
    public void setRootEventListener(AdEventListener listener) {
        this.rootEventListener = listener;
    }

    @Override
    public void setInterval(int minutes) {
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        // This and the two visibility callbacks below each reduce the Android state to one boolean
        // for the tracker.
        super.onScreenStateChanged(screenState);
        if (exposureTracker != null) {
            exposureTracker.setScreenOn(screenState == SCREEN_STATE_ON);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (exposureTracker != null) {
            exposureTracker.setViewVisible(visibility == VISIBLE);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (exposureTracker != null) {
            exposureTracker.setWindowVisible(visibility == View.VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (exposureTracker != null) {
            // Detaching ends tracking; in this class only render starts it again.
            exposureTracker.stop();
        }
    }

    @Override
    public void onExposureProgress(int adExposeValue, int adExposeSize) {

    }

    @Override
    public void onExposureReport(int adExposeValue, int adExposeSize, String message) {

    }

    @Override
    public void onExposureChanged(boolean isDisplaying) {
        // Ignores reports that the view has left the screen, as well as any report while no ad is
        // present.
        if (!isDisplaying || ad == null) {
            return;
        }
        //  曝光
        if (rootEventListener != null) {
            // Event 104 is sent before the ad reports the exposure itself.
            AdEvent event = new AdEvent.AdEventBuilder(104).setAd(ad).build();
            rootEventListener.onEvent(event);
        }
        // Uses parentContainer's context, or this view's own context when built without a container.
        ad.reportExposure(parentContainer != null ? parentContainer.getContext() : getContext());
        if (exposureTracker != null) {
            exposureTracker.stop();  // 曝光一次就不再统计
        }
    }


    @Override
    public void render() {
        // 开始曝光统计
        if (exposureTracker != null) {
            // Has no effect before setupViews, because the tracker is still null.
            exposureTracker.start();
        }
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public int getECPM() {
        // Returns 0 when there is no ad.
        return ad != null ? ad.getECPM() : 0;
    }

    public String getECPMLevel() {
        return null;
    }

    @Override
    public void setBidFloor(int bidFloor) {

    }

    @Override
    public void setBidECPM(int bidPrice) {
    }

    @Override
    public void setDownloadConfirmListener(AdEventListener listener) {
        if (ad != null) {
            // Without an ad the listener is not kept anywhere.
            ad.setDownloadConfirmListener(listener);
        }
    }

    @Override
    public void onError(AdError2 adError) {
        if(ad != null){
            // Errors are dropped when no ad is present.
            ad.handleError(adError);
        }
    }

}
