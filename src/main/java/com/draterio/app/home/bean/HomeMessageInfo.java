/*
 * Notification status record for a user with an id, codes, a delete flag and two time values.
 */
package com.draterio.app.home.bean;

public class HomeMessageInfo {

    public int id;
    public String user_status_code;
    public String user_code;
    public String user_notification_status;
    /**
     * Times are longs here, unlike the String dates used by the template beans, and unset values
     * read 0.
     */
    public long create_time;
    public long update_time;
    public String is_delete;

    @Override
    public String toString() {
        return "HomeMessageInfo{" +
                "id=" + id +
                ", user_status_code='" + user_status_code + '\'' +
                ", user_code='" + user_code + '\'' +
                ", user_notification_status='" + user_notification_status + '\'' +
                ", create_time=" + create_time +
                ", update_time=" + update_time +
                ", is_delete='" + is_delete + '\'' +
                '}';
    }
}
