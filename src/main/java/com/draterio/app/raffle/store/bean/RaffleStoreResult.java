/*
 * Wraps a raffle store response: a numeric code, a short and a full message, and the paged data
 * object, all printed by toString for logging.
 */
package com.draterio.app.raffle.store.bean;

public class RaffleStoreResult {
    public int code;
    public String message;
    public String full_message;
    public RaffleStoreData data;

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
