/*
 * Response with the remaining point balance as a double, plus a code, a message and an untyped
 * full_message.
 */
package com.draterio.app.raffle.entity;

public class RfIntegralResult {
    public double point;//剩余积分

    public int code;
    public String message;
    public Object full_message;

}
