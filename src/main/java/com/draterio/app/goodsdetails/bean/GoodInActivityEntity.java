package com.draterio.app.goodsdetails.bean;

import java.util.ArrayList;

/**
 * 查询商品所参与的活动列表
 */
public class GoodInActivityEntity {

    /**
     * Activities the goods item takes part in, split into the big-inventory list and the
     * points-exchange list.
     */
    public int code;
    /**
     * 出参公共参数说明：
     * 错误码请查看 API错误码清单
     */
    public String request_id;//请求唯一 ID

    /**
     * "success" 成功
     * "error" 失败
     */

    public String message;//提示消息
    /**
     * Either list may be null when the response leaves it out.
     */
    public ArrayList<ActivityDotListEntity> activity_dto_list; //大盘点活动数组
    public  ArrayList<ActivityExchangeListEntity> point_exchange_list; //积分兑换优惠券/兑换商品

}
