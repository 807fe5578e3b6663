/*
 * Carries loaded drafts to listeners; the list is null when none were found.
 */
package com.draterio.app.mine.draft.bean;

import com.draterio.app.baseresource.draftBean.DraftBean;

import java.util.List;

/***
 * 我的草稿箱
 */
public class MineDraftInfo {

    public List<DraftBean> mVideoEntities;
}
