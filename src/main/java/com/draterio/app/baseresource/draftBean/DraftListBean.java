/*
 * Wraps the draft list in one object so Gson can store and restore it as a single JSON document.
 */
package com.draterio.app.baseresource.draftBean;

import java.util.List;

public class DraftListBean {

    public List<DraftBean> draftBeanList;

    public List<DraftBean> getDraftBeanList() {
        return draftBeanList;
    }

    public void setDraftBeanList(List<DraftBean> draftBeanList) {
        this.draftBeanList = draftBeanList;
    }


}
