/*
 * Empty marker object with no fields, so an instance carries no data beyond its type.
 */
package com.draterio.app.koc.koc.events;

public class RefreshChildEventBus {
    public RefreshChildEventBus() {
    }
}
