/*
 * Pairs a code and message with the SearchKeyJumpEntity in data.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 搜索 根据口令二次唤醒搜索接口
 */
public class SearchKeyJumpResult {


    public int code;
    public SearchKeyJumpEntity data;
    public String message;

}
