/*
 * Holds the single TrackerCache, created when this class is first initialised.
 */
package cj.mobile.adky.tracker;

public abstract class TrackerCacheHolder {
    public static final TrackerCache instance = new TrackerCache();
}
