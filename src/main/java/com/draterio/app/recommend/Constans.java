/*
 * Holds the recommend module's shared constants as public static fields with no methods: string
 * keys and values, integer type codes, a version code, margins and one tag. None of the fields are
 * final, so any code can reassign one, and every later reader sees the new value.
 */
package com.draterio.app.recommend;

public class Constans {

    /**
     * Starts at 0, and nothing in this class changes it.
     */
    public static int VERSION_CODE = 0;

    //关注
    public static int FRAGMENT_ATTENTION = -1;

    //圈子动态跳转详情的类型
    public static String ENTER_TYPE_ACTION = "enterTypeAction"; //侧边栏Key
    /**
     * ENTER_TYPE, CALL_ID and the key above are plain string keys, and each key text in this block
     * differs from the others.
     */
    public static String ENTER_TYPE = "enterType";
    public static String CALL_ID = "callId";

    public static String VIDEO_POSITION = "video_position";  //播放的位置

    public static String EVENT_COMMUNITY_BTN_PUBLISH = "community_btn_publish";  //发布按钮
    public static String EVENT_COMMUNITY_BTN_ACTIVITY = "community_btn_activity"; //活动
    public static String EVENT_COMMUNITY_ATTENTION = "community_attention";  //关注
    public static String EVENT_COMMUNITY_RECOMMEND = "community_recommend";   //推荐
    public static String EVENT_COMMUNITY_CIRCLE = "community_circle";    //圈子
    public static String EVENT_COMMUNITY_TOPIC_PUBLISH = "topic_publish";    //话题
    public static String EVENT_COMMUNITY_CIRCLE_PUBLISH = "circle_publish";    //圈子-发布
    public static String EVENT_COMMUNITY_CIRCLE_COUNT = "circle_checkmembers";    //圈子-查看成员


    /**
     * The four entry codes are the distinct values 1 to 4, so a check can compare them by value.
     */
    public static int FS_ENTER_TYPE_COMMENT    = 1; //进入方式是评论
    public static int FS_ENTER_TYPE_SHARE      = 2; //进入方式是分享
    public static int FS_ENTER_TYPE_LIKED      = 3; //进入方式是点赞
    public static int FS_ENTER_TYPE_NOTHING    = 4; //进入方式是什么也不弹框

    public static  String ENTER_VIDEO_PATH = "videoPath";  //从圈子入口进入视频播放的path
    public static  String ENTER_WITH_CONTENT_CODE = "contentCode"; //点赞取消的时候，回传给非详情页的content_code
    public static  String ENTER_WITH_COMMENT_CODE = "commentCode"; //初始化） 直接进入评论列表的

    public static String CLOSE_FLAG = "flag";  //是否设置删除足迹 传1代表不设置删除足迹 0代表设置删除足迹

    /**
     * These user-center codes reuse 1 to 3, the same numbers as the first three FS_ENTER_TYPE
     * codes, so a bare int does not show which group it came from.
     */
    public static int ENTER_FORM_USER_CENTER_RECOMMEND     = 1; //用户中心基础类别--去推荐
    public static int ENTER_FORM_USER_CENTER_MINE          = 2; //用户中心基础类别--自己的作品
    public static int ENTER_FORM_USER_CENTER_OTHER         = 3; //用户中心基础类别--别人的作品

    //查询类型
    public static String QUERY_TYPE = "query_type";
    public static String QUERY_TYPE_RECOMMEND = "recommend";
    public static String QUERY_TYPE_ATTENTION = "attention";
    public static String QUERY_TYPE_TOPIC     = "topic";
    public static String QUERY_TYPE_CIRCLE    = "circle";
    public static String QUERY_TYPE_MINE      = "mine";
    public static String QUERY_TYPE_PRAISE    = "praise"; //我赞过的

    public static String QUERY_SORT = "query_sort";  //传 created_at：最新发表 / like_at：最新点赞  (对圈子、话题有效)
    public static String QUERY_CODE = "query_code";  //圈子code

    public static String KEY_SEARCH_TYPE  = "search";
    public static String KEY_RELATED_TYPE = "related";

    /**
     * The search margin is twice the non-search one, 40 against 20. No unit is fixed here.
     */
    public static int MARGIN_SEARCH       = 40;
    public static int MARGIN_NO_SEARCH    = 20;

    public static int BOTTOM_SHARE_CIRCLE_TAG = 2;

}
