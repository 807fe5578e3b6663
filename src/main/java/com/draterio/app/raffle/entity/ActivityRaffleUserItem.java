/*
 * Plain holder for a user's name, code and head image address, all as strings.
 */
package com.draterio.app.raffle.entity;

/**
 *     活动参与用户实体类
 */
public class ActivityRaffleUserItem {

    public String user_name;
    public String user_code;
    public String user_head_img;
}
