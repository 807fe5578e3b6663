/*
 * Event object that wraps a single PicEditorBean, stored as the reference passed in.
 */
package com.aliyun.svideo.base.event;

import com.draterio.app.baseresource.draftBean.PicEditorBean;

public class PhotoSaveEvent {

    public PicEditorBean mBean;

    public PhotoSaveEvent(PicEditorBean mMFPicBean) {
        this.mBean = mMFPicBean;
    }
}
