/*
 * Plain holder for a promotion query reply: a status code, message texts and the list of per-item
 * tag entries; toString prints each field.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallPromResult {
    public int code;
    public String message;
    public Object full_message;
    public List<MallTagBean> tag_list;

    @Override
    public String toString() {
        return "MallPromResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", tag_list=" + tag_list +
                '}';
    }
}
