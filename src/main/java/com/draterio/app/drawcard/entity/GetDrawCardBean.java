/*
 * Response envelope whose payload is a single string rather than an object.
 */
package com.draterio.app.drawcard.entity;

public class GetDrawCardBean {
    public int code;
    public String message;
    public String data;
}
