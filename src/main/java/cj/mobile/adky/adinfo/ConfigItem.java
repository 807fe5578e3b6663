/*
 * Mutable record of a named string value together with a count and a timestamp. It has no
 * behavior.
 */
package cj.mobile.adky.adinfo;

public final class ConfigItem {
    public int count;
    public String name;
    public long timestamp;
    public String value;
}
