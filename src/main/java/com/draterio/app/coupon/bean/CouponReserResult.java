/*
 * Response wrapper: a result code and a list of CouponReserInfo entries.
 */
package com.draterio.app.coupon.bean;

import java.util.List;

public class CouponReserResult {
    public int code;
    public List<CouponReserInfo> pmt_pcy_hdr_infos;
}
