/*
 * Task-list reply whose data is a paged IntegralTaskListDate holding IntegralItemEntity rows, plus
 * code and messages. In the sample, total 7 with pageSize 10 gives pages 1, and firstPage and
 * lastPage are both true, so one request returns every task.
 */
package com.draterio.app.integral.bean;

public class IntegralListResult {

    /**
     * data : {"pageNum":1,"pageSize":10,"total":7,"pages":1,"firstPage":true,"lastPage":true,"list":[{"id":9,"task_name":"测试首次下载","task_img":"public/images/2019/10/16/1184179128268423168/20191016154301e185a5a7ac19c825d9138f8b62f150bc.png","task_type":"app_download","task_type_name":"个人任务","task_class":3,"task_class_name":"一次性活动","task_reward":12,"task_code":"1184179128577388544","additional_status":"3","task_complete_status":"0","other_id":"","task_begin":"2019-10-15 15:51:00","task_end":"2019-11-27 15:51:00","task_top":-1,"task_day_top":-1,"has_detail":"","user_code":1119499722136735744,"top_time":"","day_golden_egg":-1,"day_perspective":0,"day_cue_card":0}],"code":1}
     * code : 1
     * message : success
     * full_message :
     */

    public IntegralTaskListDate data;
    public int code;
    public String message;
    public String full_message;

}
