/*
 * Adapts an IExpressComponent to the NativeAdBase interface. Each setter stores its value in the
 * inherited field and then forwards a translated value to the component, so callers deal only with
 * the base type. The component supplies the display view, receives the event handler, and is
 * destroyed with the ad. Setters and lifecycle calls check for a null component and in that case
 * only update local state.
 */
package cj.mobile.adky.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.adky.adinfo.AdInfo;
import cj.mobile.adky.adinfo.AdRecord;
import cj.mobile.adky.event.AdEventHandler;
import cj.mobile.adky.adload.MediaViewListenerWrapper;
import cj.mobile.adky.sdk.api.business.express.IExpressComponent;

import java.util.List;

public final class ExpressComponentAd extends NativeAdBase {
    public final IExpressComponent expressComponent;

    public ExpressComponentAd(Context context, AdInfo adInfo, AdRecord adRecord, IExpressComponent expressComponent, boolean z) {
        super(context, adInfo, adRecord, z);
        this.expressComponent = expressComponent;
        // The listener is registered and the ad type read only when a component is present.
        if (expressComponent != null) {
            expressComponent.registerNativeTemplateListener();
            this.state = expressComponent.getAdType();
        }
    }

    @Override
    public final void destroy() {
        // The callback is cleared before the component is destroyed, and any Throwable from
        // destroy is printed and swallowed, so teardown always returns normally.
        this.callback = null;
        try {
            if (this.expressComponent != null) {
                this.expressComponent.destroy();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final View getDisplayView() {
        return this.expressComponent.getMBOutNativeAdvancedViewGroup();
    }

    @Override
    public final ViewGroup getAdContainer() {
        return null;
    }

    @Override
    public final void pause() {
        if (this.expressComponent != null) {
            // Pause and resume pass the same constant 3 to the component's pause and resume state
            // setters.
            this.expressComponent.setPauseState(3);
        }
    }

    @Override
    public final void resume() {
        if (this.expressComponent != null) {
            this.expressComponent.setResumeState(3);
        }
    }

    @Override
    public final View createView(Context context, MediaViewListenerWrapper mediaViewListenerWrapper) {
        if (this.expressComponent != null) {
            // The skip flag becomes 1 when enabled and 0 otherwise. The context and listener
            // wrapper are not used, and the returned view is the same group that getDisplayView
            // returns.
            this.expressComponent.setCloseBtnSateFromOut(this.skipEnabled ? 1 : 0);
            return this.expressComponent.getMBOutNativeAdvancedViewGroup();
        }
        return null;
    }

    /**
     * Click binding is a no-op for this ad type.
     */
    @Override
    public final void bindClickViews(View view, List list, List list2, FrameLayout.LayoutParams layoutParams, View view2) {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        // wrap_content height falls back to a 4:3 ratio of the width
        if (height == -2 && width > 0) {
            // For example, width 400 with height -2 stores viewHeight 300. The component still
            // receives the raw height and width arguments, in height-then-width order.
            this.viewHeight = (int) ((((float) width) * 3.0f) / 4.0f);
        }
        if (this.expressComponent != null) {
            this.expressComponent.setLogoSizeHAndW(height, width);
        }
    }

    @Override
    public final void setCallback(AdEventHandler adEventHandler) {
        this.callback = adEventHandler;
        if (this.expressComponent != null) {
            this.expressComponent.setListener(adEventHandler);
        }
    }

    @Override
    public final void setMuted(boolean z) {
        this.muted = z;
        if (this.expressComponent != null) {
            // Muted maps to 1 and unmuted maps to 2.
            this.expressComponent.setMuteStateFromOut(z ? 1 : 2);
        }
    }

    @Override
    public final void setPlacementId(String str) {
        this.placementId = str;
        if (this.expressComponent != null) {
            // A null or empty placement id gets play mode 3, the same as "1"; "3" gets 2 and "2"
            // gets 1. Any other id leaves the component's mode unchanged, although the id is still
            // stored.
            if (TextUtils.isEmpty(this.placementId)) {
                this.expressComponent.setPlayModeFromOut(3);
            } else {
                String str2 = this.placementId;

                switch (str2) {
                    case "1":
                        this.expressComponent.setPlayModeFromOut(3);
                        break;
                    case "3":
                        this.expressComponent.setPlayModeFromOut(2);
                        break;
                    case "2":
                        this.expressComponent.setPlayModeFromOut(1);
                        break;
                    default:
                        return;
                }
            }
        }
    }
}
