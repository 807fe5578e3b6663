/*
 * Holds the search page's string constants: a shared-preferences file name and a key for saved
 * search content, the key used to pass params, and service keys for rankings, search matching,
 * word suggestions and for searching content, topics and circles. As interface fields they are
 * implicitly public static final.
 */
package com.draterio.app.recommend.search.cst;

/**
 * @描述: 搜索页 常量池
 */
public interface RmSearchConstant {

    String RM_SP_SEARCH_NAME = "rm_search_info";                //SP文件名称
    String RM_BOX_INFO = "rm_box_info";                         //搜索的内容
    String KRY_PARAM = "param";                                 //传参 key

    String RM_SEARCH_LOVE_KEY = "xdl.app.content.search.count.rank";          //点赞排行
    String RM_SEARCH_TOPIC_RANK_KEY = "xdl.app.content.topic.count.rank";     //热门话题排行
    String RM_SEARCH_COLLECTION_KEY = "xdl.app.content.search";               //搜索匹配值
    String RM_AUTOMATED_WORD = "com.xdl.cn.appservice.AppContentService.searchByLikeWords";  //自动联想词

    String RM_SEARCH_CONTENT_KEY = "xdl.app.content.searchContent";          //搜索【内容】
    String RM_SEARCH_TOPIC_KEY = "xdl.app.content.searchTopic";              //搜索【话题】
    String RM_SEARCH_CIRCLE_KEY = "xdl.app.content.searchCircle";            //搜索【圈子】

}
