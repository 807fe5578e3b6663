/*
 * Event object carrying one public int position, set by its constructor.
 */
package com.aliyun.svideo.base.event;

public class SettingMainPicEvent {
    public int position;

    public SettingMainPicEvent(int position) {
        this.position = position;
    }
}
