package cj.mobile.adky.guidetoclick;

/**
 * Receiver of a GuideController's ad events.
 */
public interface AdEventSink {
}
