/*
 * Holds one page of the order list response: status code and messages, paging numbers and the
 * orders. The fragment treats code 0 with a non-empty orders list as data, and anything else as
 * empty.
 */
package com.draterio.app.ordercenter.grouplist.data;

import java.util.List;

public class OrderGroupResult {

    public int code;
    public String message;
    public String full_message;
    public int total_page;// 总页数
    public int page;// 当前页数
    public int count;// 每页显示条目数
    public List<OrderGroupInfo> orders;

    @Override
    public String toString() {
        return "OrderGroupResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", total_page=" + total_page +
                ", page=" + page +
                ", count=" + count +
                ", orders=" + orders +
                '}';
    }
}
