/*
 * Mutable string key and value pair with public fields and no behavior.
 */
package cj.mobile.adky.adinfo;

public final class KeyValuePair {

    public String key;
    public String value;
}
