/*
 * Response with a status code, two messages and a cart id string.
 */
package com.draterio.app.confirmorder.shopcart.entity;

public class DeleteShopCartData {

    public int code;
    public String message;
    public String full_message;
    public String cart_id;

}
