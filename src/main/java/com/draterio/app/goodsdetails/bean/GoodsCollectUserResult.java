/*
 * Groups barrage entries into four lists, by order, follow, cart and page view; each stays null
 * when its key is absent.
 */
package com.draterio.app.goodsdetails.bean;

import java.util.List;

/**
 * 商品详情收藏用户信息列表返回结果实体
 */

public class GoodsCollectUserResult {

    public String full_message;

    public String message;

    public int code;

    public List<GoodsCollectUserList> order_barrage; //下单

    public List<GoodsCollectUserList> collect_barrage; //关注

    public List<GoodsCollectUserList> cart_barrage; //购物车

    public List<GoodsCollectUserList> pv_barrage; //浏览

}
