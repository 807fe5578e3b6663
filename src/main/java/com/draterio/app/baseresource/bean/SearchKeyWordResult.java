/*
 * Pairs a code and message with the SearchKeyWordEntity in data.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 列出当前用户可以使用的口令集合
 */
public class SearchKeyWordResult {

    public int code;
    public SearchKeyWordEntity data;
    public String message;

}
