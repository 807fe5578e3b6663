/*
 * Exposes a banner view's click record and offer data through the InfoProvider interface, reading
 * both from the view on every call instead of holding copies.
 */
package cj.mobile.adky.callbacks;

import cj.mobile.adky.entity.AdReportData;
import cj.mobile.adky.entity.OfferData;
import cj.mobile.adky.info.InfoProvider;
import cj.mobile.adky.sdk.basead.ui.SdkBannerATView;

public final class BannerInfoProvider implements InfoProvider {
    private final SdkBannerATView bannerView;

    public BannerInfoProvider(SdkBannerATView view) {
        this.bannerView = view;
    }

    @Override
    public final AdReportData getClickRecord() {
        return this.bannerView.getAdClickRecord();
    }

    @Override
    public final OfferData getAdInfo() {
        return this.bannerView.getOfferData();
    }
}
