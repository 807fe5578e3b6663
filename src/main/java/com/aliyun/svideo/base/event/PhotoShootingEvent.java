/*
 * Event object that wraps a list of MediaInfo items, stored as the reference passed in.
 */
package com.aliyun.svideo.base.event;

import com.aliyun.svideo.base.MediaInfo;

import java.util.List;

public class PhotoShootingEvent {

    public List<MediaInfo> mList;

    public PhotoShootingEvent(List<MediaInfo> mList) {
        this.mList = mList;
    }
}
