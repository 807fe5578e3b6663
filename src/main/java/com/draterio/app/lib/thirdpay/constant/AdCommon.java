/*
 * Groups public static ad settings: five integer ad-type codes and three string values. None of
 * them is final, so any code can reassign them at runtime.
 */
package com.draterio.app.lib.thirdpay.constant;

public class AdCommon {
    public static int AD_TYPE_SPLASH = 1;//开机
    public static int AD_TYPE_MINE = 2;//我的
    public static int AD_TYPE_MEMBER = 3;//会员页
    public static int AD_TYPE_COUPON = 4;
    public static int AD_TYPE_NE = 5;//最新广告
    public static String third_app_key = "YOUR_THIRD_APP_KEY";

    public static String third_ad_load = "xdl.basicdata.bdShopTmplInstance.getTmplInstanceDetailsV3";

    public static String third_ad_motivate = "YOUR_AD_MOTIVATE_ID";


}
