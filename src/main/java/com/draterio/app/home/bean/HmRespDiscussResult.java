/*
 * Carries a code, a message and data as a plain int.
 */
package com.draterio.app.home.bean;

public class HmRespDiscussResult  {
    public int code;
    public int data;
    public String message;
}
