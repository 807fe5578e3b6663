/*
 * Envelope of the ad resource response, shared by RaffleBannerCombine and RaffleTwoCombine under
 * the group key RaffleResourceDataLoad. Its data is a flat list that RaffleResUtils searches by
 * user code.
 */
package com.draterio.app.raffle.home.bean;

import java.util.List;

public class RaffleResResultInfo {
    public int code;
    public String message;
    public String full_message;
    public List<RaffleResourceInfo> data;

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
