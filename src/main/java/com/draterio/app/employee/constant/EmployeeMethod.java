/*
 * Names the remote method identifiers that the employee module sends with its requests, grouped by
 * area. The groups are real-name and SMS login checks, performance data and order lists, the
 * withdrawal steps, coupon sharing, incentive binding and scanning, personal info, and order
 * invoicing. Each value is only a string key; nothing here makes a call.
 */
package com.draterio.app.employee.constant;

/**
 * 导购方法
 */

public interface EmployeeMethod {

    String VERIFY_AUTH_REAL_METHOD = "xdl.app.ds.auth.real";//验证已实名

    String VERIFY_LOGIN_METHOD = "xdl.app.ds.auth.sms";//登录验证

    /**
     * Unlike its neighbors, this value is a full service path rather than an xdl.app-style key.
     */
    String EMPLOYEE_DATA_METHOD ="cn.exdl.order.service.EmployeeConsumerRelationService.queryDistriButDetail";//导购数据

    String EMPLOYEE_DATA_DETAIL_METHOD = "xdl.app.ds.order.detail";//导购业绩详情

    String EMPLOYEE_CHANGE_LIST_METHOD = "xdl.app.ds.manual.list";//调账明细

    String EMPLOYEE_INCOME_LIST_METHOD = "xdl.app.ds.order.list";//导购订单明细

    /**
     * The withdrawal flow uses four distinct keys: prepare, precheck, list and confirm.
     */
    String EMPLOYEE_WITHDRAW_METHOD = "xdl.app.ds.withdraw.prepare";//提现

    String EMPLOYEE_WITHDRAW_PRECHECK_METHOD = "xdl.app.ds.withdraw.precheck";//提现校验

    String EMPLOYEE_WITHDRAW_LIST_METHOD = "xdl.app.ds.withdraw.list";//提现记录

    String EMPLOYEE_WITHDRAW_CONFIRM_METHOD = "xdl.app.ds.withdraw.confirm";//二次确认，点击确认提现

    String EMP_EXP_CONFIRM_METHOD = "xdl.app.ds.employee.experience.confirm";

    String EMP_EXP_REQUEST_METHOD = "xdl.app.ds.employee.experience";

    String EMPLOYEE_COUPON_LIST_METHOD = "xdl.app.raffle.employeeShare.coupon.list";//分享的优惠券

    String EMPLOYEE_COUPON_DETAIL_METHOD = "xdl.app.raffle.employeeShare.coupon.detail";//已分享/已领取

    String EMPLOYEE_COUPON_DATA_METHOD = "xdl.app.raffle.employeeShare.coupon.statistics";//数据统计

    String EMPLOYEE_COUPON_SHARE_METHOD = "xdl.app.raffle.employeeShare.coupon.share";//优惠券分享

    String KEY_GET_REWARD_RECEIVE = "xdl.app.activity.incentive.receive";//奖励领取

    String KEY_GET_BROWSE_RECEIVE = "xdl.app.ds.queryBrowseDetails";//导购分享浏览记录

    String EMPLOYEE_BIND_LIST_METHOD="xdl.app.activity.incentive.bind.data";//app绑定列表

    /**
     * Two scan keys share the incentive prefix: one for the activity scan and one for the customer
     * bind scan.
     */
    String EMPLOYEE_SAO_NEW_METHOD="xdl.app.activity.incentive.activity.scan";//app绑定活动扫码

    String EMPLOYEE_SAO_BIND_METHOD="xdl.app.activity.incentive.bind.scan";//客户扫码绑定

    String EMP_EMP_INFO_METHOD = "xdl.cexport.md.dsEmployee.info";//app个人信息

    /**
     * All invoice keys share the xdl.app.order.invoice prefix and differ only in the final
     * segment.
     */
    String EMPLOYEE_INVOICE_PENDING_METHOD = "xdl.app.order.invoice.list"; //订单开票-待开票列表
    String EMPLOYEE_INVOICE_HISTORY_METHOD = "xdl.app.order.invoice.history"; //订单开票-开票历史列表
    String EMPLOYEE_INVOICE_DETAIL_METHOD = "xdl.app.order.invoice.detail"; //订单开票-订单开票详情
    String EMPLOYEE_INVOICE_DAYS_METHOD = "xdl.app.order.invoice.availableDays"; //订单开票-可开票日期列表
    String EMPLOYEE_INVOICE_SUBMIT_METHOD = "xdl.app.order.invoice.submit"; //订单开票-提交开票
    String EMPLOYEE_INVOICE_SELECT = "xdl.app.order.invoice.selectAll"; //订单开票-全选
    String TAB_CATEGORY_LIST_METHOD = "xdl.order.distribution.categoryQuery"; //分类查询
}
