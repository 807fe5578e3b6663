/*
 * Server reply that returns the task list directly as a data array of IntegralEntity, with no
 * paging wrapper, alongside code, message and full_message. Callers read code first and only then
 * the list. In the sample, code 1 comes with message success and eight tasks.
 */
package com.draterio.app.integral.bean;

import java.util.List;

/**
 * IntegralListResult wraps its data in an IntegralTaskListDate page of IntegralItemEntity rows.
 * Here data is the bare array of IntegralEntity, so the two replies cannot share parsing or
 * row-handling code without conversion.
 */
public class IntegralContinuityResult {

    /**
     * data : [{"id":8,"task_name":"连续签到","task_img":"","task_type":"recycle_days","task_type_name":"签到任务","task_class":2,"task_class_name":"连签活动","task_reward":150,"task_code":"1152352026366615552","additional_status":"4","task_complete_status":"1","other_id":"","task_begin":"","task_end":"","task_top":0,"task_day_top":0,"has_detail":"","user_code":0,"top_time":"2019-08-12 18:05:50"},{"id":5,"task_name":"会员中心","task_img":"public/images/2019/07/23/1153446811889029120/20190723105821e5dd34ea4463ae7c775c322cc90a39a8.png","task_type":"member_center","task_type_name":"浏览任务","task_class":1,"task_class_name":"每日活动","task_reward":2,"task_code":"1153613261708910592","additional_status":"1","task_complete_status":"1","other_id":"","task_begin":"","task_end":"","task_top":10,"task_day_top":1,"has_detail":"","user_code":0,"top_time":"2019-08-12 18:05:50"},{"id":6,"task_name":"每日一助","task_img":"public/images/2019/07/23/1153446811889029120/20190723105958d2551f8eef172cb61d1412a4fa1b07f3.png","task_type":"aicare","task_type_name":"浏览任务","task_class":1,"task_class_name":"每日活动","task_reward":10,"task_code":"1153613360534888448","additional_status":"0","task_complete_status":"0","other_id":"","task_begin":"","task_end":"","task_top":10,"task_day_top":1,"has_detail":"","user_code":0,"top_time":"2019-08-12 18:05:50"},{"id":7,"task_name":"爱家指南","task_img":"public/images/2019/07/23/1153446811889029120/20190723105958d2551f8eef172cb61d1412a4fa1b07f3.png","task_type":"family_travel","task_type_name":"浏览任务","task_class":1,"task_class_name":"每日活动","task_reward":10,"task_code":"1153902045787832320","additional_status":"0","task_complete_status":"0","other_id":"","task_begin":"","task_end":"","task_top":10,"task_day_top":1,"has_detail":"","user_code":0,"top_time":"2019-08-12 18:05:50"},{"id":3,"task_name":"晒单交易攻略","task_img":"public/images//2019/07/01/1145441770842464256/20190701203415ae4656ab823bc9a3111e53090356568162.png","task_type":"exposure_strategy","task_type_name":"浏览文章","task_class":1,"task_class_name":"每日活动","task_reward":20,"task_code":"1148376378223972352","additional_status":"4","task_complete_status":"1","other_id":"","task_begin":"","task_end":"","task_top":10,"task_day_top":1,"has_detail":"","user_code":0,"top_time":"2019-08-12 18:05:50"},{"id":4,"task_name":"积分商城","task_img":"public/images/2019/07/23/1153446811889029120/20190723105821e5dd34ea4463ae7c775c322cc90a39a8.png","task_type":"share_friends","task_type_name":"分享","task_class":1,"task_class_name":"每日活动","task_reward":1,"task_code":"1153448463143972864","additional_status":"3","task_complete_status":"3","other_id":"","task_begin":"","task_end":"","task_top":10,"task_day_top":1,"has_detail":"","user_code":0,"top_time":"2019-08-12 18:05:50"},{"id":1,"task_name":"连续浏览","task_img":"public/images//2019/07/01/1145441770842464256/20190701170149557534acd12942ddb4dede17346ec325dc.png","task_type":"recycle_browse","task_type_name":"浏览任务","task_class":2,"task_class_name":"连签活动","task_reward":20,"task_code":"1148376378185375744","additional_status":"4","task_complete_status":"1","other_id":"","task_begin":"2019-08-02 23:09:22","task_end":"2019-09-10 10:00:00","task_top":10,"task_day_top":1,"has_detail":"","user_code":0,"top_time":"2019-08-12 18:05:50"},{"id":2,"task_name":"完善个人信息","task_img":"public/images//2019/07/01/1145441770842464256/20190701164955639f049f87890846089c964cd9e88acfbb.png","task_type":"perfect_information","task_type_name":"个人任务","task_class":3,"task_class_name":"一次性活动","task_reward":20,"task_code":"1148376378190885888","additional_status":"4","task_complete_status":"1","other_id":"","task_begin":"","task_end":"","task_top":10,"task_day_top":1,"has_detail":"","user_code":0,"top_time":"2019-08-12 18:05:50"}]
     * full_message :
     * code : 1
     * message : success
     */

    public int code;
    /**
     * Plain text here, while IntegralScoreResult and IgCouponDetail type the same key as Object; a
     * JSON null binds as null in either case.
     */
    public String full_message;
    public String message;
    /**
     * In the sample, task id 4 has task_complete_status "3", a value outside the 0 and 1 named in
     * IntegralEntity's comment. showDialog compares only against "1", so it treats "3" like an
     * unfinished task and would show the popup. The other seven tasks split into five with "1" and
     * two with "0". A reply without a data key leaves this field null.
     */
    public List<IntegralEntity> data;
}
