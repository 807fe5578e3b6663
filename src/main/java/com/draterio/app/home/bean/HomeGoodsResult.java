/*
 * Goods search response holding a status code, messages, a search_count and the matched goods in
 * lists; the count is stored as given and never checked against the list size.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomeGoodsResult {
    public int code;
    public String message;
    public Object full_message;
    public int search_count;
    public List<HomeGoodsInfo> lists;

    @Override
    public String toString() {
        return "HomeGoodsResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", search_count=" + search_count +
                ", lists=" + lists +
                '}';
    }
}
