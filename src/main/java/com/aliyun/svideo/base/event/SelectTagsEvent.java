/*
 * Event object carrying a single image path string, set by its constructor.
 */
package com.aliyun.svideo.base.event;

public class SelectTagsEvent {
    public String imgPath;
    public SelectTagsEvent(String imgPath){
        this.imgPath = imgPath;
    }
}
