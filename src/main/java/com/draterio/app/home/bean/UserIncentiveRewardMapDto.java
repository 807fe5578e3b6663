/*
 * Holds one incentive reward entry as public fields: its id, type, image and name, plus series,
 * item and coupon identifiers.
 */
package com.draterio.app.home.bean;

public class UserIncentiveRewardMapDto {

    // 奖励id
    public int reward_idx;
    // 奖励类型
    public int reward_type;
    // 奖励图片
    public String reward_img_url;
    // 奖励名称
    public String reward_name;
    // 公共字段
    public String series;
    public String item_num_id;
    public String item_name;
    public String coupon_id;
    public String coupon_name;
}
