/*
 * Response with a status code, two message strings and one int data value.
 */
package com.draterio.app.confirmorder.shopcart.entity;

public class AddCartResponse {

    public int code;
    public String message;
    public String full_message;
    public int data;

}
