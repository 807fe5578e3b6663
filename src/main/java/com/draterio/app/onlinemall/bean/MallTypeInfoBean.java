/*
 * Wraps a code and messages with the top-level categorys list of MallTableInfoEntity nodes;
 * toString prints the whole nested tree.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallTypeInfoBean {
    public int code;
    public String message;
    public String full_message;
    public List<MallTableInfoEntity> categorys;

    public String toString() {
        return "MallTypeInfoBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", categorys=" + categorys +
                '}';
    }
}
