/*
 * Response envelope: a status code, a message and the activity list.
 */
package com.draterio.app.drawcard.entity;

import java.util.List;

public class DrawCardDetailResult {

    public int code;
    public String message;
    public List<DrawCardDetailListBean> data;
}
