/*
 * One prop card record; its ids, times and status are all kept as strings.
 */
package com.draterio.app.boxorder.data;

public class BoxCardDetail {

    public String id;
    public String reason;
    public String createTime;
    public String propId;
    public String useTime;
    /**
     * Held as a String, so status checks must compare text rather than numbers.
     */
    public String status; //0未使用 1已经使用 2已过期

    @Override
    public String toString() {
        return "BoxCardDetail{" +
                "id='" + id + '\'' +
                ", reason='" + reason + '\'' +
                ", createTime='" + createTime + '\'' +
                ", propId='" + propId + '\'' +
                ", useTime='" + useTime + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
