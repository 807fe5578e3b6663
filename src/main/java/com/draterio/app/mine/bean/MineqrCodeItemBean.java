/*
 * Holds a member code and its expiration time, both as strings.
 */
package com.draterio.app.mine.bean;

public class MineqrCodeItemBean {
    public String member_code;
    public String expiration_time;
}
