/*
 * Envelope of the IP activity response. onLoadDataInfo treats a null data as an empty result and
 * passes message to the load-more failure callback.
 */
package com.draterio.app.raffle.home.bean;

public class RaffleIpResultInfo {
    public int code;
    public String message;
    public String full_message;
    public RaffleIpDataInfo data;

    @Override
    public String toString() {
        return "RaffleIpResultInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message='" + full_message + '\'' +
                ", data=" + data +
                '}';
    }
}
