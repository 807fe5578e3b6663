/*
 * Wraps a card list reply: a status code, a message, a page_size value and one CardListBean per
 * activity.
 */
package com.draterio.app.refillcard.data;

import java.util.List;

public class CardListResult {

    public int            code;                                          //状态
    public String         message;                                       //返回信息
    public int            page_size;                                     //分页
    public List<CardListBean> data;                                          //活动列表
}
