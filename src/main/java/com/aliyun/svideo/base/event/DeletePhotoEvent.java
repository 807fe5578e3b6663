/*
 * Event object carrying one public int position, set by its constructor.
 */
package com.aliyun.svideo.base.event;

public class DeletePhotoEvent {
    public int position;

    public DeletePhotoEvent(int position) {
        this.position = position;
    }
}
