/*
 * Event object carrying one public int position, set by its constructor.
 */
package com.aliyun.svideo.base.event;

public class SelectedPhotoEvent {

    public int position;

    public SelectedPhotoEvent(int position) {
        this.position = position;
    }
}
