/*
 * Bundles the chosen address, the coupon, the point flag and the remark for an order request.
 */
package com.draterio.app.confirmorder.bean;

public class CoRequestParam {

    public CoAddressBean mAddressBean;
    public CoCouponsBean mCoupons;
    public String mIntegral; //是否使用积分
    public String mRemark; //备注

}
