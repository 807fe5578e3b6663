/*
 * Empty marker interface with no methods; it adds no contract of its own.
 */
package cj.mobile.adky.incentive;

public interface IncentiveCallback {
}
