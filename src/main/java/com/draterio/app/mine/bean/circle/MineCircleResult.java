/*
 * Response envelope of code and messages wrapping one page of circles in data.
 */
package com.draterio.app.mine.bean.circle;

public class MineCircleResult {
    public int code;
    public String message;
    public Object full_message;
    public MineCircleData data;
}
