package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * Parameters for opening the coupon picker or the card-opening flow.
 */
public class CoCouponsParam {

    public String mCallId;
    public List<CoCouponsBean> mCouponsBeans;
    public boolean isCoupon = false;  //非选择优惠券列表时的默认值是false, 选择优惠券列表时修改为true
    public boolean is_open_card = false;  //用来区分快速开卡和确认订单直接点击的开卡

    /**
     * 4 is used on the first request and 6 on the second.
     */
    public int orderType = 4; //请求优惠券的类型   第一次请求 orderType = 4   第二次请求 orderType = 6

    public int shop_flag;//0:当前商品是非外卖商品  1:当前商品是外卖商品
    public boolean isWholesale;//是否是批发商品


    /**
     * Prints only the call id and the coupons.
     */
    @Override
    public String toString() {
        return "CoCouponsParam{" +
                "mCallId='" + mCallId + '\'' +
                ", mCouponsBeans=" + mCouponsBeans +
                '}';
    }

    public int order_list_position;//订单列表 点击确认收货 传当前点击的具体位置

    public double all_free;//总共运费(每个盒子*运费)
}
