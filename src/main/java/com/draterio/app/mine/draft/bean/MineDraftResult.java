/*
 * Wraps a list of DraftBean drafts in a single result object.
 */
package com.draterio.app.mine.draft.bean;

import com.draterio.app.baseresource.draftBean.DraftBean;

import java.util.List;

/***
 * 我的草稿箱结果
 */
public class MineDraftResult {

    public List<DraftBean> draftBeanList;
}
