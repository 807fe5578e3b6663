/*
 * Wraps a MineNumberInfo payload with a response code, a message and an untyped full_message.
 */
package com.draterio.app.mine.bean.number;

public class MineNumberResult {

    public int code;
    public String message;
    public Object full_message;
    public MineNumberInfo data;
}
