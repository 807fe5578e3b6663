/*
 * Cart lines grouped under one shop_id.
 */
package com.draterio.app.blindbox.entity;

import java.util.List;

public class CoShopCartBean {
    public List<CoCartBean> cartitemlist;
    public int shop_id;
}
