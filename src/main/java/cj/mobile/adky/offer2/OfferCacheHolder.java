/*
 * Holds a shared raw-typed concurrent map and record list.
 */
package cj.mobile.adky.offer2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class OfferCacheHolder {
    public ConcurrentHashMap entries;
    public List records;
}
