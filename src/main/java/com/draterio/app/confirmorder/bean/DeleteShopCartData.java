/*
 * Cart-deletion response holding status code, full message and message.
 */
package com.draterio.app.confirmorder.bean;

public class DeleteShopCartData {
    public int code;
    public String full_message;
    public String message;
}
