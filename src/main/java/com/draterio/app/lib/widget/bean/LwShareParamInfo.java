/*
 * Mutable bag of share parameters that callers fill field by field. It has no behavior, only
 * defaults: mCatTarget "0", appletType 1, activityType 0 and mPicture true, with every other field
 * null, false or zero.
 */
package com.draterio.app.lib.widget.bean;

/**
 * 分享参数
 */
public class LwShareParamInfo {

    public String mTitle;
    /**
     * 选项卡类型 链接
     */
    public String mCatTarget = "0";
    public String mImagePath;
    public String mTargetUrl;
    /**
     * 网页分享的链接
     */
    public String webUrl;
    /**
     * 类型
     */
    public int appletType = 1;
    public String path;
    public String style_num_id;
    public String mDetail;

    public String data;
    /**
     * 类型
     */
    public boolean mWW;
    /**
     * These flags, like mWW above, start false until a caller sets them true.
     */
    public boolean mDingDing;
    public boolean mLlWx;
    public boolean mLlWxFriend;
    public boolean mLlQq;
    public boolean mLlQqRoom;
    public boolean mLlWb;
    public boolean mLlKy;
    public boolean mCopyLink;

    public String shareViewTitle;
    /**
     * 分享IM  图片描述
     */
    public String shareIMDesc;
    /**
     * 分享IM  图片连接
     */
    public String shareIMImageUrl;
    /**
     * 分享IM类型
     * 1. 红包货单品共建分享
     */
    public String shareIMType;

    // IM分享跳转地址
    public String shareIMWebUrl;
    public String shareIMTitle;
    // IM分享内的映射，用于IM传参用
    public String shareImData;
    // IM 分享页面内容数据
    public String content;
    public String activity_time;
    public String limite_activity_coode;
    public String shareUserId;
    public String shareTargetType;
    public String shareContentType;
    public String mShareImData;

    public boolean share_type;
    public String item_num_id;//商品图片详情
    public String price;
    public boolean whether_player_card_rights_and_interests;
    /**
     * Both prices default to 0.0 when unset, which can't be told apart from a real zero price.
     */
    public double player_card_exclusive_price;
    public double mtkPrice;
    public String distribute_amount;
    public String source;
    public String tagStr;
    public int activityType=0;//0: 无限制 1: 普通二人 2:秒砍 3: 砍价
    public boolean isGoodsShare = false;
    public int distribut_commission_status;//是否带分销 0:没有 1:产品分销 2:秒砍分销
    /**
     * The only flag in this class that defaults to true.
     */
    public boolean mPicture = true;
    public boolean wxFriendShow = false;//微信好友是否显示分享图片
}
