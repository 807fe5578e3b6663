/*
 * Holds a decoded recommendation reply: a status code, messages and the list of recommended users.
 */
package com.draterio.app.attention.bean;

import java.util.List;

public class AtRcmResult {

    public int code;
    public Object full_message;
    public String message;
    public List<AtRemItemInfo> data;

}
