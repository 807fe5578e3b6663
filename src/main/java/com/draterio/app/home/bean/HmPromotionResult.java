/*
 * Wraps an HmPromotionData with an integer code and a message.
 */
package com.draterio.app.home.bean;

public class HmPromotionResult {

    public int code;
    public HmPromotionData data;
    public String message;

}
