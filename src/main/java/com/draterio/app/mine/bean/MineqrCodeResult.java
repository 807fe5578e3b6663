/*
 * Response that carries member_code and expiration_time at the top level, beside code and
 * messages.
 */
package com.draterio.app.mine.bean;

public class MineqrCodeResult {
    public int code;
    public String message;
    public Object full_message;
    public String member_code;
    public String expiration_time;
}
