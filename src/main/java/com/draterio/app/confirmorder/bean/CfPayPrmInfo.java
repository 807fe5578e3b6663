package com.draterio.app.confirmorder.bean;

import com.draterio.app.util.track.TraceModel;

/**
 * 支付成功信息统计
 */
public class CfPayPrmInfo {

    /**
     * Data passed to the payment-result screen for both success and failure.
     */
    public String mActivationCode;//激活码
    public int result_type;
    public TraceModel.Ordersuccess traceSuccessJson;//支付成功埋点数据
    public TraceModel.Orderfail traceFaidJson;//支付失败埋点数据
    public String memoMessage;//支付失败传过来 下单接口返回的message
    /**
     * The first selected item; it is used to show like and favourite state.
     */
    public CoCartBean coCartBean;//选中的第一个商品 用来判断点赞 和收藏的状态
    public int shop_flag;//是否是外卖订单
    public String mPayType;//支付方式（ON_LINE：线上支付 TUANGOU：拼团待支付订单）
    public String mTmlNumId;
    public boolean isStore;//是否订单完成进入门店消费流程
    //通过订单列表确认收货弹窗->我要买宜过来的
    //false:未成功购买关联商品
    public boolean isGift;
    //true:成功购买了关联商品
    public String point;//积分
    public String gBuyId;//拼团Id
}
