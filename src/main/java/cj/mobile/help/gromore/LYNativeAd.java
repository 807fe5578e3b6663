/*
 * Wraps a template view that the CJ SDK has already built as a GroMore native ad. The loader sets
 * the view, and render reports its size back to mediation.
 */
package cj.mobile.help.gromore;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

public class LYNativeAd extends MediationCustomNativeAd {
    public View expressView;

    public View getExpressView() {
        return expressView;
    }

    @Override
    public void render() {
        super.render();
        // With no view set, render sends no success callback at all.
        if (this.expressView != null) {
            // The size is the view's current size, which Android reports as 0 x 0 if the view has
            // not been laid out yet.
            this.callRenderSuccess(expressView.getWidth(), expressView.getHeight());
        }
    }

    public void setExpressView(View expressView) {
        this.expressView = expressView;
    }

    @Override
    public boolean hasDislike() {
        return true;
    }
}
