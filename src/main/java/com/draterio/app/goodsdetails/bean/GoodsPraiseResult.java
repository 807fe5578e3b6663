/*
 * Review response: a total count plus the review entries in list.
 */
package com.draterio.app.goodsdetails.bean;

import java.util.List;

/**
 * 查看商品评论列表
 */
public class GoodsPraiseResult {

    public String full_message;
    public String message;
    public int code;

    public int total_count;
    public List<GoodsPraiseInfo> list;

}
