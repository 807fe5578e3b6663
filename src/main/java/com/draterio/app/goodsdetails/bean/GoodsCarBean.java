package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情购物车商品获取
 * <p>
 * {
 * "variety": "32",//购物车商品品种数量
 * "number": "53",//购物车商品数量
 * "full_message": "success",
 * "message": "认证错误",
 * "code": 8000
 * }
 */

public class GoodsCarBean {

    /**
     * Number of distinct goods in the cart. The sample sends it as a string, which Gson turns into
     * an int.
     */
    public int variety;

    /**
     * Total quantity of goods in the cart.
     */
    public int number;

    public String full_message;

    public String message;

    public int code;

}
