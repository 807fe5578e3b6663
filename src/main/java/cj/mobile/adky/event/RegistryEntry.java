/*
 * Pairs a BaseAd with the id that BaseAd registered it under in SdkRegistry.
 */
package cj.mobile.adky.event;

public final class RegistryEntry {
    public final BaseAd ad;
    public final String adId;

    public RegistryEntry(BaseAd baseAd, String str) {
        this.ad = baseAd;
        this.adId = str;
    }
}
