/*
 * Carries a goods list response made of a result code and messages, search and paging fields, and
 * the lists of MallGoodsInfoBean entries; toString prints the status fields, mOrderBy and the
 * list.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallGoodsListBean {
    public int code;
    public String message;
    public String full_message;
    public String search_count;
    public String mOrderBy;
    public String cat_id;
    public int end;
    public List<MallGoodsInfoBean> lists;

    public String toString() {
        return "MallGoodsListBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", search_count='" + search_count + '\'' +
                ", mOrderBy='" + mOrderBy + '\'' +
                ", lists=" + lists +
                '}';
    }
}
