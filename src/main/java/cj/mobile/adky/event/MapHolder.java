/*
 * Holds one raw-typed HashMap created with initial capacity 2.
 */
package cj.mobile.adky.event;

import java.util.HashMap;

public final class MapHolder {
    public final HashMap values = new HashMap<>(2);
}
