/*
 * Callback contract through which the live-room presenter hands results back to the screen. It
 * covers IM group info, joining and count changes, message updates, send results and errors, plus
 * follow, goods, room detail, raffle, coupon, live-list and live-status queries. Each method
 * carries either a parsed result bean or a plain value.
 */
package com.tencent.qcloud.live.presenter;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.live.bean.GoodsStyleBean;
import com.tencent.qcloud.live.bean.LiveCouponListResult;
import com.tencent.qcloud.live.bean.LiveHomeItemBean;
import com.tencent.qcloud.live.bean.LiveRaffleDetailResult;
import com.tencent.qcloud.live.bean.LiveSubChangeResult;
import com.tencent.qcloud.live.bean.LiveUserDetailResult;

import java.util.List;

/**
 * Description: 直播间View
 */
public interface LiveDetailActivityView {
    void returnGroupInfoSuccess(V2TIMGroupInfo info);

    void joinGroupSuccess();

    void changeGroupInfoSuccess(int count);

    /**
     * The boolean tells the view which of two sources the message came from, so one method serves
     * both cases.
     */
    void updateMessageListData(V2TIMMessage info, boolean fromSend);

    void sendCustomMessageSuccess(int code, V2TIMMessage message);

    /**
     * Gets only the numeric code and text description of a message failure, not a message object.
     */
    void updateMessageListDataError(int code, String desc);


    /**
     * Only a boolean reaches the view here. returnSubSuccess passes the whole result bean, so its
     * code is read there.
     */
    void returnAttention(boolean response);

    //新增用户关注
    void returnSubSuccess(LiveSubChangeResult response);

    //商品详情
    void returnGoodDetailInfo(GoodsStyleBean response);

    //查询直播间信息
    void returnUserLiveDetail(LiveUserDetailResult result);

    //查询抽奖信息
    void returnLivePrizeInfo(LiveRaffleDetailResult result);

    //查询优惠券
    void returnLiveCouponInfo(LiveCouponListResult result);

    //领取优惠券
    void returnReceiveLiveCouponInfo(LiveCouponListResult result);

    //获取直播列表
    void returnLiveList(int count, List<LiveHomeItemBean> data);

    //查询当前直播间状态
    void returnStartLive(LiveHomeItemBean result);

    //查询当前直播间状态
    void returnLiveDetailMine(LiveHomeItemBean result);

    //查询当关播
    void returnEndLive(LiveHomeItemBean result);
}
