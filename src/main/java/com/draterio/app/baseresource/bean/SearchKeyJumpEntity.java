package com.draterio.app.baseresource.bean;

/**
 * @function: 搜索 根据口令二次唤醒搜索接口
 */
public class SearchKeyJumpEntity {

    /**
     * Same as SearchKeyJumpBean with the added title search value.
     */
    public String func_page_type; //  跳转类型
    public String func_page_url;  // 跳转地址
    public String title; //搜索值
}
