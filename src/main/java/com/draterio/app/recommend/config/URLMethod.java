/*
 * Holds the remote method names sent as the method argument of NetworkHelperUtil.queryKLCWApi.
 * Their comments group them into circle and content calls, article and comment calls, and a mixed
 * block. That block covers user follows, interest tags, cart, activity comments, labels and QR
 * codes. Values take two forms: short dotted names, and service class names with a method
 * appended. Each is passed unchanged, so a value must match the remote name exactly.
 * AttentionRecommendsPresenter uses a boolean flag to choose between paired add and cancel names.
 */
package com.draterio.app.recommend.config;

/**
 * Interface fields are implicitly public static final, so each name is a compile-time constant
 * that gets inlined into the classes that use it. After a value changes, those classes must be
 * recompiled to see it. METHOD_LIST_CONTENT_COMMENT and METHOD_LLIST_SUB_CONTENT_COMMENT hold the
 * same string, so both reach the same remote method and can only differ by their request body.
 */
public interface URLMethod {

    /**
     * 内容模块method
     */
    //获取首页圈子列表
    String METHOD_FIND_HOME_CIRCLE_LIST = "com.xdl.cn.appservice.AppCirCleService.findhomeCircleList";
    //获取用户创建圈子列表
    String METHOD_FIND_CREATE_CIRCLE_LIST = "xdl.app.content.circle.listMaster";
    //圈子详情
    String METHOD_QUERY_CIRCLE_BY_CODE = "xdl.app.content.circle.detail";
    //查询最新热门话题情况
    String METHOD_APP_HO_TTOPICS = "com.xdl.cn.appservice.AppTopicService.hotTopics";
    //获取首页推荐列表
    String METHOD_APP_CONTENT_RECOMMEND_ROLE_LISTS = "xdl.app.content.recommend";
    //推荐视频分页列表
    String METHOD_RECOMMEND_VIDEO_LIST = "com.xdl.cn.appservice.AppHomeRecommendationService.findVideoHomeRecommendInfo";
    //根据id获取阿里云视频
    String METHOD_ALI_GET_VIDEO_BY_IDS = "com.xdl.cn.service.AliFileService.getVideoByIds";
    //获取评论数
    String METHOD_COUNT_CONTENT_COMMENT_BY_CODE = "xdl.app.content.comment.count";
    //内容点赞用户列表
    String METHOD_GET_LIKES_BY_CODE = "com.xdl.cn.appservice.AppContentActivityService.getLikesByCode";
    //获取圈子用户
    String METHOD_QUERY_USERS_BY_CIRCLE_CODE = "com.xdl.cn.appservice.AppContentService.queryUsersByCircleCode";
    //查询圈主申请
    String METHOD_CIRCLE_MASTER_APPLY = "com.xdl.cn.appservice.AppCirCleService.queryCircleMasterApply";
    //查询推荐的圈子的排名情况
    String METHOD_QUERY_CIRCLE_RECOMMEND_RANK_INFO = "com.xdl.cn.appservice.AppIndexRankService.queryCirleReCommendRankInfo";
    //取消圈子关注
    String METHOD_CANCEL_CIRCLES_USER = "xdl.app.content.circle.quit";
    //加入圈子
    String METHOD_INSERT_CIRCLES_USER = "xdl.app.content.circle.join";
    //获取话题投票
    String METHOD_GET_TOPIC_VOTE = "com.xdl.cn.appservice.AppTopicVoteService.getTopicVote";
    //获取圈子列表
    String METHOD_FIND_HOME_CIRCLE_LIST_NEW = "xdl.app.content.circle.listDiscover";
    //圈子内容列表
    String METHOD_GET_CONTENT_BY_CIRCLE_NEW = "xdl.app.content.circle.listContent";
    //圈子内容摘要列表
    String KEY_RE_CONTENT_SUMMARY_METHOD = "xdl.app.content.circle.listContentSummary";

    /**
     * 文章内容模块
     */
    //文章详情
    String METHOD_GET_CONTENT_DETAIL = "xdl.app.content.detail";
    //点赞
    String METHOD_SAVE_ACTIVITY_LIKE = "xdl.app.content.activityLike.save";
    //转发
    String METHOD_SAVE_ACTIVITY_SHARE = "com.xdl.cn.appservice.AppContentActivityService.saveActivityShare";
    //浏览文章
    String METHOD_SAVE_ACTIVITY_BROWSE = "com.xdl.cn.appservice.AppContentActivityService.saveActivityBrowse";
    //删除内容
    String METHOD_DELETE_CONTENT_BY_CODE = "com.xdl.cn.service.ContentServiceForApp.deleteContentByCode";
    //插入评论
    String METHOD_LIST_INSERT_COMMENT = "xdl.app.content.comment.add";
    //查询活动信息
    String METHOD_SELECT_ACTIVITY_INFO = "com.xdl.cn.appservice.AppActivityInfoService.selectActivityInfo";
    //评论列表分页
    String METHOD_LIST_CONTENT_COMMENT = "xdl.app.content.comment.list";
    //评论子列表分页
    String METHOD_LLIST_SUB_CONTENT_COMMENT = "xdl.app.content.comment.list";
    //评论收起操作
    String METHOD_FOLD_CONTENT_COMMENT_BY_CODE = "com.xdl.cn.appservice.AppContentCommentService.updateCommentStatus";
    //折叠评论列表
    String METHOD_FOLD_LIST_COMMENT_BY_CODE = "com.xdl.cn.appservice.AppContentCommentService.listFoldedComments";
    //删除自己的评论
    String METHOD_DELETE_CONTENT_COMMENT_BY_CODE = "xdl.app.content.comment.del";
    //话题详情
    String RM_TOPIC_DETAIL_MTD = "xdl.app.content.topic.detail";
    //话题内容列表
    String RM_TOPIC_CONTENTS_MTD = "xdl.app.content.topic.listContent";
    //话题内容列表
    String METHOD_LIST_TOPIC_CONTENTS = "com.xdl.cn.service.TopicContentsForApp.listTopicContents";
    //最新话题推荐情况
    String METHOD_QUERY_TOPIC_RECOMMEND_RANK_INFO = "com.xdl.cn.appservice.AppIndexRankService.queryTopicReCommendRankInfo";
    //话题圈子列表
    String METHOD_CIRCLE_CONTAIN_TOPICS = "xdl.app.content.circle.listTopic";
    //按圈子查询话题详情
    String METHOD_ALL_CONTAIN_TOPICS = "com.xdl.cn.appservice.AppTopicService.queryTopicDetailByCircleCode";
    //模糊搜索话题
    String METHOD_INDISTINCT_TOPICS = "com.xdl.cn.appservice.AppTopicService.indistinctTopics";
    //插入话题下所属用户
    String METHOD_INSERT_TOPIC_USER = "com.xdl.cn.appservice.AppTopicService.insertTopicUser";
    //更新话题下所属用户
    String METHOD_UPDATE_TOPIC_USER = "com.xdl.cn.appservice.AppTopicService.updateTopicUser";
    //获取首页推荐投票
    String METHOD_VOTE_INFO = "com.xdl.cn.appservice.AppTopicVoteService.getHomeRecommendVote";
    //添加投票选项
    String METHOD_INSERT_USER_VOTE = "com.xdl.cn.appservice.AppTopicVoteService.insertUserVote";
    //获取投票用户列表
    String METHOD_LIST_TOPIC_VOTE_USER = "com.xdl.cn.appservice.AppTopicVoteService.listTopicVoteUser";
    //删除话题内容关联
    String METHOD_DELETE_CIRCLE_TOPIC_ITEM = "com.xdl.cn.appservice.AppTopicService.deleteTopicContentRelationByCode";


    //获取视频推荐内容
    String KEY_VIDEO_RECOMMEND_METHOD = "xdl.app.content.video.recommend.list";
    //获取用户相关文章内容
    String KEY_TA_CONTENT_LIST_METHOD = "xdl.app.content.listUser";
    //获取用户点赞过的内容
    String KEY_TA_PRAISE_CONTENT_LIST_METHOD = "com.xdl.cn.service.ContentServiceForApp.getFriendPraiseContentByUserCode";
    //获取圈子商品信息
    String KEY_IP_GOODS_METHOD = "com.xdl.cn.service.CircleService.selectAppCircleItemGoodsInfo";
    //获取圈子盒子分组
    String KEY_BOX_GOODS_METHOD = "com.xdl.cn.appservice.AppCirCleService.listCircleBoxGroup";
    //屏蔽内容
    String KEY_SHIELD_METHOD = "com.xdl.cn.appservice.AppHomeRecommendationService.insertShieldContentData";
    //获取相关内容
    String KEY_RE_CONTENT_RELATED_METHOD = "xdl.app.content.related";
    //兴趣标签排行
    String KEY_RE_HOT_TAG_METHOD = "xdl.app.content.interestLabel.rank";
    //获取已加入圈子列表
    String METHOD_QUERY_JOIN_CIRCLE_BY_USER_ID = "xdl.app.content.circle.listJoin";
    //获取全部兴趣标签
    String KEY_RE_TAG_LIST_METHOD = "xdl.app.content.interestLabel.listAll";
    //保存兴趣标签
    String KEY_RE_SAVE_TAG_METHOD = "xdl.app.content.interestLabel.save";
    //获取关注用户列表
    String KEY_RE_ATTENTION_USER_METHOD = "xdl.app.content.usrConcern.list";
    //分享
    String SHARE_GROUP_METHOD = "xdl.app.content.group.share";
    //商品款式搜索
    String METHOD_GOODS_SEARCH_STYLE = "xdl.app.goods.style.search";
    //加入购物车
    String METHOD_ADD_TO_MALL_CART = "xdl.app.cart.add";
    //添加关注用户
    String METHOD_ADD_USER_CONCERN = "xdl.app.usrConcern.add";
    //取消关注用户
    String METHOD_CANCEL_USER_CONCERN = "xdl.app.usrConcern.cancel";
    //获取用户关注的内容列表
    String METHOD_GET_CONCERN_CONTENTS = "xdl.app.content.usrConcern.listContent";
    //按类型获取关注内容
    String METHOD_ATTENTION_VIDEO_LIST = "com.xdl.cn.appservice.ContentServiceForApp.getConcernContentsByType";
    //按资源类型获取圈子内容
    String METHOD_CIRCLE_VIDEO_LIST = "com.xdl.cn.service.ContentServiceForApp.getContentByCircleByResourceType";
    //获取推荐内容
    String METHOD_LIST_RECOMMEND_CONTENT = "com.xdl.cn.service.ContentServiceForApp.listRecommendContent";
    //用户关注的用户
    String METHOD_LIST_CONCERN_USER = "com.xdl.cn.appservice.AppConcernService.listConcernUser";

    //获取用户统计数据
    String METHOD_APP_FIND_USER_COUNT_DATA = "com.xdl.cn.appservice.AppHomeRecommendationService.findUserCountData";
    //活动相关
    //获取活动评论列表
    String METHOD_LIST_ACTIVITY_COMMENT = "com.xdl.cn.appservice.AppActivityCommentService.listActivityComment";
    //添加活动评论
    String METHOD_INSERT_ACTIVITY_COMMENT = "com.xdl.cn.appservice.AppActivityCommentService.insertActivityComment";
    //获取子评论列表
    String METHOD_LIST_SUB_ACTIVITY_COMMENT = "com.xdl.cn.appservice.AppActivityCommentService.listSubActivityComment";
    //删除评论
    String METHOD_DELETE_ACTIVITY_COMMENT = "com.xdl.cn.appservice.AppActivityCommentService.deleteActivityCommentByCode";

    //查询标签
    String METHOD_APP_LABEL_SELECT_LABELS = "com.xdl.cn.appservice.AppLabelService.selectLabels";

    //门店二维码
    String KEY_CRATE_QR_METHOD = "com.xdl.cn.service.StoreQrWebService.getQrCodeUrl";
    //生成分销二维码
    String KEY_EMPLOYE_CRATE_QR_METHOD = "com.xdl.cn.service.StoreQrWebService.createDistributQrCode";
}
