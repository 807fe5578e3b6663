package com.draterio.app.message.constant;

/**
 * 功能描述：定义关注粉丝的相关方法
 */
public interface MsgMethod {
    /*粉丝列表*/
    String MSG_FAN_LIST_METHOD ="com.xdl.cn.appservice.AppIndexRankService.findNewFanListInfo";
    /*关注列表*/
    String MSG_CONCERN_LIST_METHOD = "com.xdl.cn.appservice.AppUsrConcernService.getUserConcernLists";
    /*通知记录*/
    String MSG_NTF_ACCEPT_CODE = "com.xdl.cn.appservice.AppNotificationService.findNotificationCountByAcceptCode";
    /*推荐关注好友*/
    String MSG_RCM_FRIEND_METHOD = "com.xdl.cn.service.ContentServiceForApp.packageRecommendFriend";
    /*修改通知记录看见状态*/
    String MSG_UPDATE_ACCEPT_CODE = "com.xdl.cn.appservice.AppNotificationService.updateLookStatusByTypeAndAcceptCode";
    /*获取评论与@的通知*/
    String MSG_COMMENT_NTF_KEY = "com.xdl.cn.appservice.AppNotificationService.findCommentNotificationRecordByAcceptCode";
    /*获取粉丝通知*/
    String MSG_FAN_NTF_KEY = "com.xdl.cn.appservice.AppNotificationService.findFanNotificationRecordByAcceptCode";
    /*获取点赞消息*/
    String MSG_GET_LIKE = "com.xdl.cn.appservice.AppNotificationService.findLikeNotificationRecordByAcceptCode";
    /*获取系统通知*/
    String MSG_GET_NOTICE = "com.xdl.cn.service.AppNotificationService.listSystemNoticeByUser";
    /*删除根据用户账号*/
    String MSG_DELETE = "com.xdl.cn.appservice.AppNotificationService.deleteNotificationByAcceptCode";
    /*删除根据主键*/
    String MSG_DELETE_BY_ID = "com.xdl.cn.appservice.AppNotificationService.deleteNotificationById";

}
