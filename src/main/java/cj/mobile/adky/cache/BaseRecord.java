/*
 * Shared base for records identified by a key and a tag.
 */
package cj.mobile.adky.cache;

public abstract class BaseRecord {

    public String key;

    public String tag;

}
