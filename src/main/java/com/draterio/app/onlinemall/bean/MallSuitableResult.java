/*
 * Holds a response with a code, a message, a reserved number and a list of MallGroupIds; toString
 * prints every field.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallSuitableResult {

    public int code;
    public String message;
    /**
     * Typed as Object, so it can hold a value of any kind and prints without quotes.
     */
    public Object full_message;
    public long reserved_no;
    public Object levelgroup_type;
    public List<MallGroupIds> levelgroup_ids;

    public String toString() {
        return "MallSuitableResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", reserved_no=" + reserved_no +
                ", levelgroup_type=" + levelgroup_type +
                ", levelgroup_ids=" + levelgroup_ids +
                '}';
    }
}
