/*
 * Response with a double point value, a message, a code and an untyped full_message.
 */
package com.draterio.app.koc.koc.entity;

public class MineIntegralInfo {
    public double point;
    public String message;
    public int code;
    public Object full_message;
}
