package com.draterio.app.baseresource.bean;

/**
 * @function: 搜索 根据口令二次唤醒搜索接口
 */
public class SearchKeyJumpBean {

    /**
     * The jump target for a code word; func_page_type chooses how func_page_url is opened.
     */
    public String func_page_type; //  跳转类型
    public String func_page_url;  // 跳转地址

}
