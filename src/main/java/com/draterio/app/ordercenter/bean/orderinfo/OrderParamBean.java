package com.draterio.app.ordercenter.bean.orderinfo;

/**
 * Navigation params, carried as JSON in the loader's extra string. orderNumId is sent as
 * parent_tml_num_id and ec_shop_num_id as ec_shop_num_id.
 */
public class OrderParamBean {
    /**
     * 类型
     */
    public String type;
    /**
     * 店铺编号
     */
    public String ec_shop_num_id;
    /**
     * 订单编号
     */
    public String orderNumId;
    /**
     * 物流名称
     */
    public String expName;
    /**
     * 物流码
     */
    public String expCode;
    /**
     * 拨打电话
     */
    public String CallId;
    /**
     * 一码多扫时判断参团 reusable code活动 Id
     */
    public String g_buy_id;
    /**
     * 积分活动id
     */
    public String event_id;
    /**
     * 收礼用户类型
     */
    public String giftUserType;//1-发礼人，2-收礼人
}
