/*
 * Response wrapper pairing a status code and messages with one page of topics in data.
 */
package com.draterio.app.home.bean;

public class HomeTopicResult {
    public int code;
    public String message;
    public Object full_message;
    public HomeTopicData data;

    @Override
    public String toString() {
        return "HomeTempleResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", data=" + data +
                '}';
    }
}
