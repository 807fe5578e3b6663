package com.draterio.app.giftcard.entity;

/**
 * Status and type are numeric codes held as strings; compare them as text.
 */
public class MyCardItemData {
    public String card_no;//卡号
    public String activity_code;//商品编号
    public String group_code;//拼团编号
    public String purchase_time;//购买时间
    public String type_of_use;//卡类型（1：购买卡、2：赠送卡）
    public String card_status;//卡状态（1：可用、2：冻结、3：已使用、4：已失效）
    public String used_time;//使用时间
    public String friend_user_id;//好友用户ID
    public String friend_user_nick_name;//好友用户昵称
    public String friend_user_head;//好友用户头像
    public String activity_id;
}
