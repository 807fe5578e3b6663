/*
 * Plain holder for a response's code, message, untyped full_message and a numeric point balance.
 */
package com.draterio.app.mine.bean.number;

public class MineIntegralInfo {

    public int code;
    public String message;
    public Object full_message;
    public double point;
}
