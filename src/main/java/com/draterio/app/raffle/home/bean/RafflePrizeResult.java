/*
 * Envelope of the prize list response, delivered to RaffleTwoCombine under the group key
 * RafflePrizeDataLoad. A null data, a null list or an empty list makes that combine insert its
 * floors unchanged.
 */
package com.draterio.app.raffle.home.bean;

public class RafflePrizeResult {
    public int code;
    public String message;
    public String full_message;
    public RafflePrizeData data;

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
