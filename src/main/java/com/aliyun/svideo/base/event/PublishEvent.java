/*
 * Event object reporting an int progress together with a resource type, and optionally the image
 * list, draft, content code and video URL; every field is public and mutable.
 */
package com.aliyun.svideo.base.event;

import com.draterio.app.baseresource.draftBean.DraftBean;

import java.util.List;

public class PublishEvent {

    public int progress;
    public DraftBean draftBean;
    public List<String> imgs;
    public String resourceType;
    public String contentCode;
    public String videoUrl;

    /**
     * Only progress and resourceType are set here, so imgs, draftBean, contentCode and videoUrl
     * stay null.
     */
    public PublishEvent(int progress, String videoType) {
        this.progress = progress;
        this.resourceType = videoType;
    }

    public PublishEvent(int progress, String videoType, List<String> imgs, DraftBean draftBean, String contentCode, String videoUrl) {
        this.progress = progress;
        this.resourceType = videoType;
        this.imgs = imgs;
        this.draftBean = draftBean;
        this.videoUrl = videoUrl;
        this.contentCode = contentCode;
    }
}
