/*
 * Wraps the list of settlements with a status code and messages.
 */
package com.draterio.app.koc.lottery.entity;

import java.util.List;

public class ConfirmOrderResult {
    public List<ConfirmOrderBean> settles;
    public Object full_message;
    public String message;
    public int code;
}
