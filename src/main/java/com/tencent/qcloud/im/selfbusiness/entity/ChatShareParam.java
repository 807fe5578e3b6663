package com.tencent.qcloud.im.selfbusiness.entity;

/**
 * 分享参数
 */
public class ChatShareParam {

    /**
     * 消息类型
     * 微商城消息	messageType=mall		开店消息	messageType=shop
     * 小程序消息	messageType=mini		课程消息	messageType=tob
     * 普通链接消息	messageType=link		自定义消息	messageType=selfCustom
     */
    public String messageType;

    /**
     * 链接消息类型
     * 短视频		type=0
     * 直播		type=1
     * 微信链接	type=2
     * 注册链接	type=3
     * 微信公众号	type=4
     * 支付宝链接	type=5
     */
    public int type;

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题/描述
     */
    public String summary;

    /**
     * 跳转链接
     */
    public String targetUrl;

    /**
     * 跳转目标
     * 根据linkType值进行跳转
     */
    public int targetType;

    /**
     * 图片URL
     */
    public String thumbImage;

    /**
     * 分享人昵称
     */
    public String nickName;

    /**
     * 分享人头像
     */
    public String userLogo;

    /**
     * 分享用户id
     */
    public String userId;
    //以下值根据messageType的值确定其意义
    /**
     * messageType=shop，则price值为商品价格
     * messageType=tob，则price值为课程价格
     */
    public String price;

    /**
     * 粉丝数
     */
    public String fansCount;

    /**
     * 关注数
     */
    public String concernCount;

    /**
     * 链接
     */
    public String linkValue;

    /**
     * 链接类型
     * Home:首页
     * Hub:pc下载地址
     * Classify:分类
     * BrandChannel:品牌
     * Favorite:收藏
     * Cart:购物车
     * Footprint:浏览历史
     * ShopHome:开店首页
     * Topic：话题
     * Goods：商品
     * OpenTopic:开店页话题
     * OpenGoods：开店页商品
     */
    public String linkType;

    /**
     * 话题类型：1 商品话题
     * 2 品牌话题
     * 3 店铺话题
     * 4 活动话题
     */
    public String topic_type;

    /**
     * 话题和商品副描述
     */
    public String subTitle;

    /**
     * ``resource_type``
     * 分享资源类型 1带货动态 2动态 3商品 4话题 5专场 6葫芦 7店铺 8 news H5
     */
    public String resource_type;

    /**
     * 分享用户的userid
     */
    public String shareUserId;

    /**
     * Meaning follows messageType like the fields above, since it sits in the same section.
     */
    public String item_num_id;

    /**
     * 直播中用户id
     */
    public String liveUserCode;

    /**
     * 直播中的用户昵称
     */
    public String liveUserName;

    /**
     * 直播中用户头像
     */
    public String liveUserLogo;

    /**
     * 直播间标题
     */
    public String liveTitle;

    /**
     * 直播间封面URL
     */
    public String liveCoverUrl;

    /**
     * 直播视频播放URL
     */
    public String livePlayUrl;

    /**
     * 直播中群组id
     */
    public String liveGroupId;

    /**
     * 直播状态
     * 1：正常
     * 2：禁播
     * 3：开播不黑屏
     */
    public int liveStatus;

    /**
     * Omits item_num_id and every live field, so a logged share does not show live-room data.
     */
    @Override
    public String toString() {
        // Fields are concatenated as-is, so a null String prints as "null" rather than throwing.
        return "ChatShareParam{" +
                "messageType='" + messageType + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", targetType=" + targetType +
                ", thumbImage='" + thumbImage + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", userId='" + userId + '\'' +
                ", price='" + price + '\'' +
                ", fansCount='" + fansCount + '\'' +
                ", concernCount='" + concernCount + '\'' +
                ", linkValue='" + linkValue + '\'' +
                ", linkType='" + linkType + '\'' +
                ", topic_type='" + topic_type + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", resource_type='" + resource_type + '\'' +
                ", shareUserId='" + shareUserId + '\'' +
                '}';
    }
}
