package com.draterio.app.message.message.entity

/**
 * create_time (string, optional): 创建时间 ,
 * notification_code (string, optional): 消息内容编码 ,
 * notification_content (string, optional): 消息内容 ,
 * notification_type (string, optional): 消息类型(1,系统通知。2,赞过 3 ,评论 ) ,
 * notification_user_code (string, optional): 消息通知用户编码 ,
 * yk_user_info (YkUserInfoList, optional): 用户信息 ,
 * accept_user_code (string, optional): 消息接受人code ,
 * is_look (string, optional): 是否已读： 0未读 1已读 ,
 * is_notification (string, optional): 是否弹框通知 0不弹框 1弹框
 */
open class MessageItemEntity (
        var accept_user_code: String = "",
        var create_time: String = "",
        var is_look: String = "",
        var is_notification: Any = Any(),
        var notification_code: String = "",
        var notification_content: String = "",
        var notification_type: String = "",
        var notification_user_code: String = "",
        var yk_user_info: UserInfo = UserInfo(),
        var like_type: String = "",
        var is_delete: Any = Any(),
        var play_info: PlayInfo = PlayInfo(),
        var resource_type: String = "",
        var comment_code: String = "",
        var frienda_status: String = "",
        var url: String = "",
)
