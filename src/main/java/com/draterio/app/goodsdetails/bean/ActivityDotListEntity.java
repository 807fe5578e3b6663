/*
 * Holds one activity entry from a goods detail response as plain public fields.
 */
package com.draterio.app.goodsdetails.bean;

/**
 * 商品详情 大盘点
 */
public class ActivityDotListEntity {

    public int activity_type; //4N元梯度，6抽奖, 7竞拍, 8签到
    public String activity_name;
    public String status;
    public String raffle_activity_code;
    public String start_time;
    public String end_time;
}
