package com.draterio.app.integral.bean;

import java.util.List;

/**
 * 积分列表
 */
public class IntegralEntity {
    /**
     * task_name : 首次下载APP
     * task_img : public/images/2019/10/16/1184179128268423168/20191016154301e185a5a7ac19c825d9138f8b62f150bc.png
     * task_type : app_download
     * task_type_name : 个人任务
     * task_class : 3
     * task_class_name : 一次性活动
     * task_reward : 12
     * task_code : 1184179128577388544
     * additional_status : 0
     * task_complete_status : 0
     * times : 0
     * task_begin : 2019-10-15 15:51:00
     * task_end : 2019-11-27 15:51:00
     * task_top : -1
     * task_day_top : -1
     * user_code : 1119499722136735744
     * task_type_name :
     * golden_egg_activity_code :
     * day_golden_egg : -1
     * day_perspective : 0
     * day_cue_card : 0
     * coupon_info_list : [{"id":"5","qname":"搜附近-测试","qtype":"2","end_date":"20191102","start_date":"20190101","qmz":"5","least_cost":"1000","qbarcode":"2345653234233453456","applicable_platform":"2,3,4","usetip":"{\"skus\":[],\"shops\":[{\"id\":\"\",\"name\":\"F-美妆个护-旗舰店搜附近\",\"qquestAddr\":\"\"}]}","activity_id":"1128349535900262400"}]
     */
    /**
     * Text, as sample values such as 1119499722136735744 exceed the int range.
     */
    public String user_code;
    public String task_name;      //任务名称
    public String task_img;       //任务图片
    public String task_type;
    public String task_type_name; //任务类型
    /**
     * 1 means once per day, 2 means several times per day and 3 means only once.
     */
    public int task_class; // 1每日一次 2每天多次 3只能一次
    public String task_class_name;
    public String task_begin;
    public String task_end;
    public int task_top;
    public int task_day_top;
    public int day_golden_egg; //领取金蛋次数
    public int day_perspective; //领取透视卡次数
    public int day_cue_card; //领取提示卡次数
    public int task_reward; //任务奖励
    public String task_code; // 任务code
    public String golden_egg_activity_code; // 金蛋活动码
    public String additional_status; // 0:未达到前置条件,不显示勾;1:已达到前置条件,不显示勾;2:已达到前置条件,显示白色勾不可触发;3:显示蓝色底白色勾可以触发,4:显示白色勾不可触发(已完成)
    /**
     * showDialog compares this field with the string "1".
     */
    public String task_complete_status; // 0 未完成 1 完成
    public String times; // 已浏览次数
    public int id;
    public List<IgCouponDetail> coupon_info_list; //优惠券列表


    public IntegralEntity() {}


}
