/*
 * Groups one shop's id and name with the cart items bought from it.
 */
package com.draterio.app.koc.lottery.entity;

import java.util.List;

/**
 * 包裹
 */
public class CoShopCartBean {

    public String shop_id;
    public String shop_name;
    public List<CoCartBean> cartitemlist;
}
