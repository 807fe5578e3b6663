package cj.mobile.adky.preload;

/**
 * Marker for load tasks registered in {@link LoadRegistry}.
 */
public interface LoadObserver {
}
