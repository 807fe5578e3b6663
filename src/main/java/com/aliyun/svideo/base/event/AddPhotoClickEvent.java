/*
 * Event object carrying one public int position, set by its constructor.
 */
package com.aliyun.svideo.base.event;

public class AddPhotoClickEvent {
    public int position;

    public AddPhotoClickEvent(int position) {
        this.position = position;
    }

}
