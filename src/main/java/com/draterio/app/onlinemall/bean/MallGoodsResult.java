/*
 * Wraps a result code and messages together with a list of MallGoodsItem; toString prints the
 * code, both messages and each item through its own toString.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallGoodsResult {
    public int code;
    public String message;
    public String full_message;
    public List<MallGoodsItem> item_infos;
    public String couponName;

    public String toString() {
        return "MallGoodsResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", item_infos=" + item_infos +
                '}';
    }
}
