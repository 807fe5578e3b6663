/*
 * Builds click records for the circle page. Each public static method creates a new
 * TraceModel.Nativeclick and fills in the circle page id, the page display name, an area label and
 * the caller's topic id as the content id. It then hands the record to the nativeClick method
 * inherited from BaseTraceUtil. No state is shared between calls, because every call makes its own
 * record.
 */
package com.draterio.app.util.track.nativeclick;

import com.draterio.app.util.track.BaseTraceUtil;
import com.draterio.app.util.track.TraceModel;

public class CircleClickTraceUtil extends BaseTraceUtil {

    //点击圈主头像
    public static void circleMasterHead(String topicId) {
        // The four intro-area methods differ only in the fixed flowName label, and their pageId,
        // pageName and flowArea are the same literals, so a change to the page id must be made in
        // each of them.
        TraceModel.Nativeclick nativeClick = new TraceModel.Nativeclick();
        nativeClick.pageId_var = "circle_page";
        nativeClick.pageName_var = "圈子主页";
        nativeClick.flowArea_var = "圈子介绍";
        nativeClick.contentId_var = topicId;
        nativeClick.flowName_var = "圈主头像";
        nativeClick(nativeClick);
    }

    //加入
    public static void circleJoin(String topicId) {
        TraceModel.Nativeclick nativeClick = new TraceModel.Nativeclick();
        nativeClick.pageId_var = "circle_page";
        nativeClick.pageName_var = "圈子主页";
        nativeClick.flowArea_var = "圈子介绍";
        nativeClick.contentId_var = topicId;
        nativeClick.flowName_var = "加入";
        nativeClick(nativeClick);
    }

    //圈子成员
    public static void circleMember(String topicId) {
        TraceModel.Nativeclick nativeClick = new TraceModel.Nativeclick();
        nativeClick.pageId_var = "circle_page";
        nativeClick.pageName_var = "圈子主页";
        nativeClick.flowArea_var = "圈子介绍";
        nativeClick.contentId_var = topicId;
        nativeClick.flowName_var = "圈子成员";
        nativeClick(nativeClick);
    }

    //分享
    public static void circleShare(String topicId) {
        TraceModel.Nativeclick nativeClick = new TraceModel.Nativeclick();
        nativeClick.pageId_var = "circle_page";
        nativeClick.pageName_var = "圈子主页";
        nativeClick.flowArea_var = "圈子介绍";
        nativeClick.contentId_var = topicId;
        nativeClick.flowName_var = "分享";
        nativeClick(nativeClick);
    }

    //点击筛选栏
    public static void clickContent(String topicId, String flowName) {
        // Unlike the intro-area methods, this one takes its flowName label from the caller, so
        // whatever string is given, including null or empty, goes into the record unchanged.
        TraceModel.Nativeclick nativeClick = new TraceModel.Nativeclick();
        nativeClick.pageId_var = "circle_page";
        nativeClick.pageName_var = "圈子主页";
        nativeClick.flowArea_var = "筛选栏";
        nativeClick.contentId_var = topicId;
        nativeClick.flowName_var = flowName;
        nativeClick(nativeClick);
    }
}
