/*
 * Holds the cart's lines as CartitemlistEntity entries under cartitemlist.
 */
package com.draterio.app.integral.bean;

import java.util.List;

public class ShopCartItemEntity {
    public List<CartitemlistEntity> cartitemlist;
}
