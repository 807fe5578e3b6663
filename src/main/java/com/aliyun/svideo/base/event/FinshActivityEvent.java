/*
 * Event object with no fields, so only its type carries meaning to a receiver.
 */
package com.aliyun.svideo.base.event;

public class FinshActivityEvent {
    public FinshActivityEvent() {
    }
}
