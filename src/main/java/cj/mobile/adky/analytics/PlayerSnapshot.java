/*
 * Carries no state; seekToPosition returns a new, empty instance.
 */
package cj.mobile.adky.analytics;

public final class PlayerSnapshot {
}
