/*
 * One shop's cart: name and id plus four item lists split by kind, with invalid items kept in
 * their own list.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

public class CoShopCartBean {
    public String shop_name;
    public String shop_id;
    public List<CoCartBean> cartitemlist; //购物车非外卖商品
    public List<CoCartBean> hoursitemlist; //购物车外卖商品
    public List<CoCartBean> expressitemlist; //购物车快递外卖商品
    public List<CoCartBean> out_of_stockitemlist;//失效商品
}
