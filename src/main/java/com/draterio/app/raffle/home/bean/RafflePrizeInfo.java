/*
 * One prize record for the scrolling area of RaffleTwoCombine's picture floor. deleteNullData
 * removes entries whose prize_name is null or empty. The other string fields are kept as received.
 */
package com.draterio.app.raffle.home.bean;

public class RafflePrizeInfo {

    public String user_name;
    public String prize_name;
    public String prize_type;
    public String activity_type;
    public String points;
    public String user_code;

    @Override
    public String toString() {
        return "RafflePrizeInfo{" +
                "user_name='" + user_name + '\'' +
                ", prize_name='" + prize_name + '\'' +
                ", prize_type='" + prize_type + '\'' +
                ", activity_type='" + activity_type + '\'' +
                ", points='" + points + '\'' +
                ", user_code='" + user_code + '\'' +
                '}';
    }
}
