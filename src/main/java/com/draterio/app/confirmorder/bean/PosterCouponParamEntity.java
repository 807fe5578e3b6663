package com.draterio.app.confirmorder.bean;

/**
 * desc   : 海报优惠券生成参数
 */
public class PosterCouponParamEntity {

    public String ticket_id; //优惠券id
    public String coupon_no; //优惠券编号
    /**
     * A primitive boolean, so it defaults to false.
     */
    public boolean hour_coupon_type; //时效类型优惠券
}
