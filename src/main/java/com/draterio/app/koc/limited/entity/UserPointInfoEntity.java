/*
 * Response holding a point balance as a double, plus code, message and request_id.
 */
package com.draterio.app.koc.limited.entity;

public class UserPointInfoEntity {
    public int code;
    public String message;
    public double point;
    public String request_id;
}
