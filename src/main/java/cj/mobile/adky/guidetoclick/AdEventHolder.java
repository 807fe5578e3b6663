/*
 * Holds a NativeAdModel behind the AdEventSink interface, so SizeCheckRunnable can cast the sink
 * back and reach the model.
 */
package cj.mobile.adky.guidetoclick;

public final class AdEventHolder implements AdEventSink {
    public final NativeAdModel model;

    public AdEventHolder(NativeAdModel nativeAdModel) {
        this.model = nativeAdModel;
    }
}
