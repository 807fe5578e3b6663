/*
 * Status response with a user id, a pending-clear points flag and amount, and a reminder message.
 */
package com.draterio.app.mine.bean;

public class MineInformResult {
    public int code;
    public String usr_num_id;
    //是否有B积分
    public boolean is_waiting_clear;
    //待清零B积分
    public double waiting_clear_integral;
    public String message;
    public String remind_msg;
}
