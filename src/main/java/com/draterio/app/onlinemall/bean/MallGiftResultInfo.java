/*
 * Response with a code, the messages and a list of table entries.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class MallGiftResultInfo {

    public int code;// 返回码 0为成功
    public String message;//返回信息
    /**
     * Typed Object, so it can hold a value of any type; toString prints it without quotes.
     */
    public Object full_message;//详细信息
    public List<MallTableInfoEntity> data;//类型集合

    @Override
    public String toString() {
        return "MallGiftResultInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", data=" + data +
                '}';
    }

}
