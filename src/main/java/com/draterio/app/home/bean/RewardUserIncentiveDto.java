/*
 * Describes one incentive: its code and name, an int type, entry and background images, jump mode
 * and URL, receive type and series.
 */
package com.draterio.app.home.bean;

public class RewardUserIncentiveDto {

    public String incentive_code;
    public String incentive_name;           // incentive_name	激励名称
    public int incentive_type;
    public String entry_img_url;
    public String bg_img_url;
    public String jump_mode;
    public String jump_url;
    public int receive_type;
    public String series;                   //  系列标识
}
