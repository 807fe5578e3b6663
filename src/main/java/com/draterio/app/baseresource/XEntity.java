package com.draterio.app.baseresource;

/**
 * 请求结果的通用包装: the gateway's code (0 = success), its message and full message, and the
 * payload parsed to T.
 */
public class XEntity<T> {

    public int code;
    public String message;
    public String full_message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getFull_message() {
        return full_message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
