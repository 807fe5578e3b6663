/*
 * Plain holder for a reply's integer status code, two message strings and an integer payload.
 */
package com.draterio.app.confirmorder.bean;

public class AddCartResponse {

    public int code;
    public String message;
    public String full_message;
    public int data;

}
