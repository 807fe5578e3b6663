/*
 * Carries the category tab response: a status code, a short and a full message, and the list of
 * top-level categories.
 */
package com.draterio.app.onlinemall.home.entity;

import java.io.Serializable;
import java.util.List;

public class MallTabInfoResult implements Serializable {
    public int code;
    public String message;
    public String full_message;

    public List<MallHomeTableEntity> categorys;
}
