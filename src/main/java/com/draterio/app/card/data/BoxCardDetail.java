/*
 * Plain record of one card entry, listed by BoxCardResult, with every field a string. toString
 * quotes each field and prints null for missing ones.
 */
package com.draterio.app.card.data;

public class BoxCardDetail {
    public String id;
    public String reason;
    public String createTime;
    public String propId;
    public String useTime;
    public String status;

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
