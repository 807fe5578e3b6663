/*
 * One raffle activity of the IP zone list, with every value kept as the string it was parsed from.
 * RaffleZoneCombine copies activity_name, exchange_point, url and raffle_activity_code into each
 * zone row.
 */
package com.draterio.app.raffle.home.bean;

public class RaffleIpInfo {

    public String raffle_activity_code;
    public String exchange_point;
    public String activity_name;
    public String url;
    public String is_top;
    public String template_id;
    public String activity_start_time;
    /**
     * Left out of toString, unlike the other fields.
     */
    public boolean mSingleIp;//true 表示单个ip

    @Override
    public String toString() {
        return "RaffleIpInfo{" +
                "raffle_activity_code='" + raffle_activity_code + '\'' +
                ", exchange_point='" + exchange_point + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", url='" + url + '\'' +
                ", is_top='" + is_top + '\'' +
                ", template_id='" + template_id + '\'' +
                ", activity_start_time='" + activity_start_time + '\'' +
                '}';
    }
}
