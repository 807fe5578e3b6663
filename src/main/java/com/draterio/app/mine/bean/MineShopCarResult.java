/*
 * Cart summary response: variety and number counts beside code and messages.
 */
package com.draterio.app.mine.bean;

public class MineShopCarResult {
    public int variety;
    public int number;
    public int code;
    public String message;
    public String full_message;
}
