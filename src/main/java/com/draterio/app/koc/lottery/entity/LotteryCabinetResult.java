/*
 * Wraps a page of cabinet records with the response status code and message.
 */
package com.draterio.app.koc.lottery.entity;

public class LotteryCabinetResult {

    public int code;
    public String message;
    public LotteryCabinetBean data;

}
