/*
 * Collects tracking labels for share channels and share targets, with one static currentEnter
 * field for the entry of the current share. The channel labels make up the ShareSource lint set
 * used on the return value of ShareEntity.getShareType; target labels such as the personal-home
 * and goods-detail ones sit outside that set.
 */
package com.draterio.app.util.track.data;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareData {
    //微信
    public static final String SHARE_WECHAT = "微信好友";
    //微信朋友圈
    public static final String SHARE_WECHAT_MOMENT = "朋友圈";
    //QQ
    public static final String SHARE_QQ = "QQ好友";
    //QQ空间
    public static final String SHARE_QQ_ZONE = "QQ空间";
    //微博
    public static final String SHARE_WEIBO = "微博";
    //企业微信
    public static final String SHARE_WX_WW = "企业微信";

    /**
     * Included in ShareSource, and ShareEntity.getShareType returns it for code 57.
     */
    public static final String SHARE_TYPE_KY = "酷友";

    public static final String SHARE_DING_DING = "钉钉";

    //保存相册
    public static final String SHARE_PHOTO = "保存相册";

    //复制链接
    public static final String SHARE_LINK = "复制链接";

    /**
     * Null until a caller assigns it; nothing in this class writes it, and any string can be
     * stored, not just these constants.
     */
    public static String currentEnter;

    //分享个人主页
    public static final String SHARE_PERSONAL_HOME = "个人主页";

    //分享玩+卡收礼页
    public static final String SHARE_WJK = "玩+卡收礼页";

    //分享圈子主页
    public static final String SHARE_CICRLE_INDEX = "圈子主页";

    //分享直播
    public static final String SHARE_LIVE = "直播";

    //分享话题
    public static final String SHARE_TOPIC_INDEX = "话题主页";

    //分享好友首页
    public static final String SHARE_FRIEND_HOME = "好友主页";

    //分享内容详情
    public static final String SHARE_CONTENT_DETAIL = "内容详情";

    //分享商品详情
    public static final String SHARE_GOODS_DETAIL = "商品详情";

    //分享店铺装修活动页
    public static final String SHARE_ACTIVITY_INDEX = "店铺装修活动页";

    //分享邀请好友
    public static final String SHARE_INVITE_FRIEND = "邀请好友";

    //分享抽奖
    @Deprecated
    public static final String SHARE_RAFFLE = "抽奖";

    //分享超值拼团
    @Deprecated
    public static final String SHARE_PINTUAN = "超值拼团";

    /**
     * Lint-only and source-retained: it checks annotated values against the ten channel labels,
     * not the share-target ones.
     */
    @StringDef({SHARE_WECHAT, SHARE_WECHAT_MOMENT,
            SHARE_QQ, SHARE_QQ_ZONE, SHARE_WEIBO, SHARE_WX_WW,
            SHARE_TYPE_KY, SHARE_DING_DING, SHARE_PHOTO, SHARE_LINK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareSource {
    }
}
