package com.draterio.app.baseresource.bean;

/**
 * @function: 口令列表
 */
public class SearchKeyWordBean {

    /**
     * A single code word entry.
     */
    public String title; //口令

}
