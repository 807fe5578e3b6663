/*
 * Supplies a Floor on demand; its item type T is inferred at each call site.
 */
package com.draterio.app.home.floor;

import com.draterio.app.lib.recyclerview.Floor;

public interface FloorCircleCallback {
    <T>Floor<T> callback();
}
