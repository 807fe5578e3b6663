/*
 * Event object carrying one public int position, set by its constructor.
 */
package com.aliyun.svideo.base.event;

public class PublishDeletePhotoEvent {
    public int position;

    public PublishDeletePhotoEvent(int position) {
        this.position = position;
    }
}
