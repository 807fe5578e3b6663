/*
 * Gathers what the confirm step hands on to payment: consignee and remark, usable balance, cart
 * items and gifts, totals, the delivery address, store models for delivery, pickup and hourly
 * pickup, a pickup time window, and bag and member card options. Coupons appear twice, once for
 * goods and once for freight, each as the offered list beside the one chosen from it.
 */
package com.draterio.app.confirmorder.bean;

import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;

import java.util.List;

/**
 * desc   : 用于跳转生成支付订单的请求对象，内含商品详情
 */
public class OrderGoPayBean {


    public int code;
    public String consignee;
    public String consignee_phone;
    public String remark;

    public double userMoney; //用户可使用的金额

    public List<CoCouponsBean> coupons; //领取的优惠券
    public CoCouponsBean selectCoupon; //当前选中的优惠券
    public List<CoCouponsBean> postCoupons; //运费优惠券
    public CoCouponsBean selectPostCoupons; //当前选中的运费优惠券

    public List<CoCartBean> cartitemlist; //购物车商品集合
    public List<CoCartBean> giftItemlist; //赠品集合
    public CoTotalBean total; //总计对象


    public AddressInfoNewBean adr;//发货地址
    public GoodsStoreInfoEntity car_nation_wide_shop_model;
    public boolean is_ziti; //配送方式 false: 快递配送   true: 到店自提

    public GoodsStoreInfoEntity cart_shop_of_pick_up_model;
    public GoodsStoreInfoEntity cart_hour_shop_of_pick_up_model; //小时达店铺信息
    /**
     * Both hourly change flags start false on every new instance.
     */
    public boolean canHourChange = false;
    public boolean isOnlineHourChange = false;

    public String pick_up_begin_time; //店铺自提-开始时间
    public String pick_up_end_time; //店铺自提结束时间

    /**
     * The only boolean here that starts true; every other boolean begins false, either explicitly
     * or by Java's default.
     */
    public boolean select_shop = true;

    public double bag_price; // 随单袋子金额
    public boolean bag_available; // 随单袋子是否可用
    public boolean bag_required; // 是否必须选择随单袋子
    public boolean bag_checked;//是否选择随单袋子

    public boolean cardMoney_is_open = false; //商城会员卡信息是否可用
    public boolean whether_open_player_card; //是否需要开通会员卡
}
