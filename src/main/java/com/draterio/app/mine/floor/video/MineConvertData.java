/*
 * Turns feed video items into card display models and fetches the current member's draft videos
 * from another component. convertRatioData copies each item field by field into a new
 * MinePicVideoInfo. queryDraftVideoInfo asks the "shortVideoComponent" for its "draftInfo" action
 * and parses the returned JSON string with Gson. It then passes the draft list through
 * deleteNotLoginData, which keeps only drafts whose userId matches the logged-in member.
 */
package com.draterio.app.mine.floor.video;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.baseresource.draftBean.DraftBean;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.mine.bean.video.MineVideoItemInfo;
import com.draterio.app.mine.draft.bean.MineDraftResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 获取视频类数据
 */
public class MineConvertData {

    /**
     * 把MineVideoItemInfo数据转化为MinePicVideoInfo
     */
    public static List<MinePicVideoInfo> convertRatioData(List<MineVideoItemInfo> list) {
        List<MinePicVideoInfo> ratioList = new ArrayList<>();
        // A null or empty input gives an empty list, never null, so callers can iterate the result
        // directly.
        if (list == null || list.size() == 0) return ratioList;
        for (MineVideoItemInfo ratioInfo : list) {
            MinePicVideoInfo picVideoInfo = convertRatioVideo(ratioInfo);
            ratioList.add(picVideoInfo);
        }
        return ratioList;
    }

    /**
     * The copy is shallow: resources, user_info and the play dto stay the same objects as in the
     * source item. mPicVideoItemEvent is not filled here.
     */
    private static MinePicVideoInfo convertRatioVideo(MineVideoItemInfo ratioInfo) {
        MinePicVideoInfo picVideoInfo = new MinePicVideoInfo();
        picVideoInfo.picture_proportion = ratioInfo.picture_proportion;
        picVideoInfo.resource_type = ratioInfo.resource_type;
        picVideoInfo.content = ratioInfo.content;
        picVideoInfo.content_code = ratioInfo.content_code;
        picVideoInfo.likes = ratioInfo.likes;
        picVideoInfo.resources = ratioInfo.resources;
        picVideoInfo.user_info = ratioInfo.user_info;
        picVideoInfo.is_like = ratioInfo.is_like;
        picVideoInfo.get_play_info_response_dto = ratioInfo.get_play_info_response_dto;
        return picVideoInfo;
    }

    /**
     * 查询草稿视频数据
     */
    public static List<DraftBean> queryDraftVideoInfo() {
        CCResult result = CC.obtainBuilder("shortVideoComponent").setActionName("draftInfo")
                .build().call();
        if (result.isSuccess()) {
            // The component hands the drafts back as a JSON string under the "data" key.
            String data = (String) result.getDataItem("data");
            // Gson returns null for null or empty input, which the next check turns into a null
            // result.
            MineDraftResult draftResult = new Gson().fromJson(data, MineDraftResult.class);
            if (draftResult == null) return null;
            List<DraftBean> draftBeanList = draftResult.draftBeanList;
            return deleteNotLoginData(draftBeanList);
        }
        // A failed component call also yields null, unlike convertRatioData's empty list.
        return null;
    }

    /**
     * 删除非本人草稿数据
     */
    public static List<DraftBean> deleteNotLoginData(List<DraftBean> list) {
        List<DraftBean> deleteList = null;
        if (list != null && list.size() != 0) {
            // Removals go to this copy while the loop walks the original list, so the loop is
            // never disturbed by its own removals.
            deleteList = new CopyOnWriteArrayList<>(list);
            for (DraftBean draft : list) {
                // TextUtils.equals treats two nulls as equal, so a draft with no userId is kept
                // when no member id is available.
                if (!TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), draft.userId)) {
                    deleteList.remove(draft);
                }
            }
        }
        return deleteList;
    }

}
