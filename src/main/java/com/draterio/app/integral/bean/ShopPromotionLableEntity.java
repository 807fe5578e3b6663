/*
 * Store label block with its own code, message and list of stores.
 */
package com.draterio.app.integral.bean;

import java.util.List;

public class ShopPromotionLableEntity {
    public int code;
    public String message;
    public List<ShopInfoEntity> shop_info;
}
