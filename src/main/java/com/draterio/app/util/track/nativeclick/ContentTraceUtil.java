/*
 * Builds click records for the content detail page. Each public method passes the caller's content
 * id, a fixed area label and a fixed element label to one private builder, which fills a new
 * TraceModel.Nativeclick with the content detail page id and name.
 */
package com.draterio.app.util.track.nativeclick;

import com.draterio.app.util.track.BaseTraceUtil;
import com.draterio.app.util.track.TraceModel;

public class ContentTraceUtil extends BaseTraceUtil {

    //点击内容页，只构建埋点数据，不上报
    private static void click(String contentId, String flowArea, String flowName) {
        TraceModel.Nativeclick nativeClick = new TraceModel.Nativeclick();
        nativeClick.pageId_var = "content_detail_page";
        nativeClick.pageName_var = "内容详情页";
        nativeClick.flowArea_var = flowArea;
        nativeClick.contentId_var = contentId;
        nativeClick.flowName_var = flowName;
    }

    //头部区域 用户头像
    public static void head(String contentId) {
        click(contentId, "头部区域", "用户头像");
    }

    //关注
    public static void attention(String contentId) {
        click(contentId, "头部区域", "关注");
    }

    //更多按钮
    public static void more(String contentId) {
        click(contentId, "头部区域", "更多按钮");
    }

    //查看大图
    public static void bigPic(String contentId) {
        // This method uses the content area label, while the other three public methods share the
        // header area label.
        click(contentId, "内容", "查看大图");
    }
}
