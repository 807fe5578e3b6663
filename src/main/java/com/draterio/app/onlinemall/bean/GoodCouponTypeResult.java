/*
 * Response holding a code and the list of coupon categories.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class GoodCouponTypeResult {

    public int code;
    public List<GoodCouponTypeEntity> categorys;

}
