/*
 * Response envelope of code and messages wrapping one certification owner record.
 */
package com.draterio.app.mine.bean.circle;

public class MineOwnerResult {
    public int code;
    public String message;
    public Object full_message;
    public MineCircleOwner data;
}
