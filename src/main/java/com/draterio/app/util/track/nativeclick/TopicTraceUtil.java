/*
 * Builds click records for the profile area of the topic page. Each public method passes its topic
 * id and a fixed element label to one private builder, which fills a new TraceModel.Nativeclick
 * with the topic page id, the page name and the area label.
 */
package com.draterio.app.util.track.nativeclick;

import com.draterio.app.util.track.BaseTraceUtil;
import com.draterio.app.util.track.TraceModel;

public class TopicTraceUtil extends BaseTraceUtil {

    //话题页，只构建埋点数据，不上报
    private static void topicContent(String contentId, String flowName) {
        TraceModel.Nativeclick nativeClick = new TraceModel.Nativeclick();
        nativeClick.pageId_var = "topic_page";
        nativeClick.pageName_var = "话题主页";
        nativeClick.flowArea_var = "话题资料";
        nativeClick.contentId_var = contentId;
        nativeClick.flowName_var = flowName;
    }

    //圈主头像
    public static void topicHead(String topicId) {
        // The topic id is passed in as the contentId argument, so it becomes the record's content
        // id.
        topicContent(topicId, "圈主头像");
    }

    //详情介绍
    public static void topicInfo(String topicId) {
        topicContent(topicId, "详情介绍");
    }

    //分享
    public static void topicShare(String topicId) {
        topicContent(topicId, "分享");
    }
}
