/*
 * Generic response with status code, messages and data kept as a raw string.
 */
package com.draterio.app.confirmorder.bean;

public class CoNetResult {
    public int code;
    public String message;
    public String data;
    public String full_message;
}
