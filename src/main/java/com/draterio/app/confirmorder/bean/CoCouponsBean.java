package com.draterio.app.confirmorder.bean;

/**
 * 优惠券实体类
 */
public class CoCouponsBean {

    /**
     * Coupon entry; dates and barcode are strings as sent.
     */
    public String qtype;   // 优惠券类型C00 :购物券
    public double qmz;//满足金额
    public String usetip;    // 使用提示
    public String edate;  //结束时间
    public long activityid;  //活动ID
    public String sdate;//优惠券开始时间
    public String qbarcode;    //条形码
    public String coupontype;    //优惠券类型
    public String qname; //优惠券名字
    public boolean detailStatus; //使用提示样式
    /**
     * The flags below are client-side display and selection state, not parsed values.
     */
    public boolean isShowTitle = false; //优惠券类型，是否需要显示标题
    public boolean canUse = true; //是否可以使用  true:可用   false:不可用
    public boolean is_select = false; //是否是选中 true:是  false:否
    /**
     * 1 means the coupon can be combined with the promotion price; 0 means it cannot.
     */
    public int shared_with_promotion;//是否可以与活动折扣价一起使用
                                    //1. 是
                                    // 0. 否


}
