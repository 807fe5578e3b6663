/*
 * Event object that carries a list of PicEditorBean items, keeping the list reference it was given
 * rather than a copy.
 */
package com.aliyun.svideo.base.event;

import com.draterio.app.baseresource.draftBean.PicEditorBean;

import java.util.ArrayList;

public class AddPhotoEvent {

    public ArrayList<PicEditorBean> addList;

    public AddPhotoEvent(ArrayList<PicEditorBean> addList) {
        this.addList = addList;
    }
}
