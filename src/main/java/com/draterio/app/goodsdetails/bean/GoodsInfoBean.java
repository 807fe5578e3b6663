/*
 * Aggregates several goods detail results (prize, exchange, shop stock, purchase limit, picture
 * info and style) into one object alongside its own code and messages.
 */
package com.draterio.app.goodsdetails.bean;

import com.draterio.app.baseresource.bean.PrizeLimitedEntity;

/**
 * FileName: GoodsInfoBean
 * DES: 商品智能信息
 */

public class GoodsInfoBean {

    public String full_message;
    public String message; //错误码
    public int code;

    public PrizeLimitedEntity prizeLimitedEntity;//威海上所需积分抽奖数据
    public ExchangeGoodsEntity exchangeGoodsEntity;//凯立所需积分抽奖数据
    public GoodShopStockResult shopStockEntity;
    public LimitGoodsResult limitGoodsResult;//限制购买
    public GoodsPicInfoBean mPicInfoBean;
    public GoodsStyleBean style;
}
