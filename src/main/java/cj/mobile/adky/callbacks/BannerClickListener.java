/*
 * Click listener that reports each click to VdsAgent and then hands it to the banner view's own
 * clickListener.
 */
package cj.mobile.adky.callbacks;

import android.view.View;

import cj.mobile.adky.sdk.basead.ui.SdkBannerATView;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class BannerClickListener implements View.OnClickListener {
    private final SdkBannerATView bannerView;

    public BannerClickListener(SdkBannerATView view) {
        this.bannerView = view;
    }

    @Override
    public final void onClick(View view) {
        // Reporting comes first; the banner's clickListener field must be non-null by the time a
        // click arrives.
        VdsAgent.onClick(this, view);
        this.bannerView.clickListener.onClick(view);
    }
}
