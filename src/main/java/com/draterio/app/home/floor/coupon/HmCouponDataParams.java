package com.draterio.app.home.floor.coupon;

public class HmCouponDataParams  {

    public String pic_url;
    public int homePageState;
    public String tmpl_num_id;
    public String tmpl_title;
    /**
     * Any value other than 1 is treated as the normal layout by HmCouponFloor.
     */
    public int select_coupon;//优惠券排版  (1:卡片优惠券 2:普通优惠券)
    public String coupon1;//背景颜色
    public String coupon2;//背景颜色
    public String coupon3;//左侧按钮背景颜色
    public String coupon4;//左侧文字颜色
    public String coupon5;//右侧金额颜色
    public String coupon6;//标题颜色
    public String coupon7;//有效期、优惠说明文字颜色
}
