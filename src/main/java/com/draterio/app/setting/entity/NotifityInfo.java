/*
 * Public fields for a member's notice switch, keyed by usr_num_id and notice_id.
 */
package com.draterio.app.setting.entity;

public class NotifityInfo {
    /**
     * usr_num_id :
     * is_open : 0
     * notice_id : 0
     */
    public String usr_num_id;
    public int is_open;
    public int notice_id;
}
