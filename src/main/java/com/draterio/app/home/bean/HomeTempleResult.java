/*
 * Response wrapper holding a status code, messages and the list of template summaries; list stays
 * null if not set.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HomeTempleResult {
    public int code;
    public String message;
    public Object full_message;
    public List<HomeTempleInfo> list;

    @Override
    public String toString() {
        return "HomeTempleResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", list=" + list +
                '}';
    }
}
