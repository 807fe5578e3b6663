/*
 * Wraps a MineVideoInfo page with a response code, a message, an untyped full_message and a
 * last_page flag.
 */
package com.draterio.app.mine.bean.video;

public class MineVideoResult {

    public int code;
    public String message;
    public Object full_message;
    public boolean last_page;
    public MineVideoInfo data;
}
