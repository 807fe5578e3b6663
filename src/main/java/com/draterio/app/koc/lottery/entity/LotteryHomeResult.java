/*
 * Wraps the home categories and tip with the response status code and message.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryHomeResult {

    public int code;
    public String message;

    public LotteryHomeDto data;

}
