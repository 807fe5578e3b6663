/*
 * Event object carrying one public int position, set by its constructor.
 */
package com.aliyun.svideo.base.event;

public class PhotoShowEvent {
    public int position;

    public PhotoShowEvent(int position) {
        this.position = position;
    }
}
