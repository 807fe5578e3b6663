/*
 * Immutable pair of a string key and the given long timestamp.
 */
package cj.mobile.adky.cache;

public final class TimedKey {
    public final String key;
    public final long timestamp;

    public TimedKey(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
