/*
 * Generic response with code, messages and data kept as one raw string.
 */
package com.draterio.app.blindbox.entity;

public class CoNetResult {
    public String data;
    public  int code;
    public String message;
    public String full_message;
}
