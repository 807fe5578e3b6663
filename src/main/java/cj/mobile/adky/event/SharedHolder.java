/*
 * Exposes one static MapHolder that every user of SharedHolder.shared sees.
 */
package cj.mobile.adky.event;

public abstract class SharedHolder {
    public static final MapHolder shared = new MapHolder();
}
