/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.draterio.app.mine.event;

public class RefreshAdEvent {
}
