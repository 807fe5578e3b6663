/*
 * Abstract BaseAd subtype that adds nothing and leaves every abstract method to its subclasses.
 */
package cj.mobile.adky.event;

public abstract class SimpleBaseAd extends BaseAd {
}
