/*
 * Builds page-view records rather than click records. Each method fills a new
 * BaseTraceModel.NativePageView with a page id, a page name and a content id, then hands it to the
 * nativePageView method inherited from BaseTraceUtil.
 */
package com.draterio.app.util.track.nativeclick;

import com.draterio.app.util.track.BaseTraceModel;
import com.draterio.app.util.track.BaseTraceUtil;

public class NativeTraceUtil extends BaseTraceUtil {

    //圈子主页
    public static void cicrlePageView(String topicId, String topicCateId) {
        BaseTraceModel.NativePageView nativePageView = new BaseTraceModel.NativePageView();
        nativePageView.pageId_var = "circle_page";
        nativePageView.pageName_var = "圈子主页";
        // For the circle page, the caller's category id goes into flowName in place of a fixed
        // label.
        nativePageView.flowName_var = topicCateId;
        nativePageView.contentId_var = topicId;
        nativePageView(nativePageView);
    }

    //话题主页
    public static void topicPageView(String contentId, String flowName) {
        BaseTraceModel.NativePageView nativePageView = new BaseTraceModel.NativePageView();
        nativePageView.pageId_var = "topic_page";
        nativePageView.pageName_var = "话题主页";
        nativePageView.flowName_var = flowName;
        nativePageView.contentId_var = contentId;
        nativePageView(nativePageView);
    }

    //内容详情页
    public static void contentPageView(String contentId) {
        BaseTraceModel.NativePageView nativePageView = new BaseTraceModel.NativePageView();
        // No flowName is set for this page, so the field keeps whatever default NativePageView
        // gives it.
        nativePageView.pageId_var = "content_detail_page";
        nativePageView.pageName_var = "内容详情页";
        nativePageView.contentId_var = contentId;
        nativePageView(nativePageView);
    }
}
