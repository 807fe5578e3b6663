/*
 * String codes for the action buttons at the bottom of an order; each constant holds a distinct
 * decimal string.
 */
package com.draterio.app.ordercenter.constant;

/** * 功能描述：底部按钮常量 */
public interface OrderBtnConstant {

    String BUTTON_STATUS_LOGISTICS = "1";//查看物流(2)
    String BUTTON_STATUS_PAY = "0";//去支付(-2)
    String BUTTON_STATUS_CONFIRM_RECEIPT = "2";//确认收货(3,24)
    String BUTTON_STATUS_CANCEL_RECEIPT = "3";//取消收货
    String BUTTON_STATUS_RETURN_APPLY = "4";//申请退货(3)
    String BUTTON_STATUS_SEND_FRIEND = "6";//发送好友(0)
    String BUTTON_STATUS_CONTACT_FRIEND = "7";//联系客服(1)
    String BUTTON_STATUS_FILL_ADDRESS = "8";//填写地址(1)
    String BUTTON_STATUS_APPRAISAL_SUN_DRYING = "9";//评价晒单（4）
    /**
     * 10 and 17 share an after-sales label but are separate codes, so a check for one does not
     * match the other.
     */
    String BUTTON_STATUS_ORDER_SERVICE = "10";//申请售后

    String BUTTON_SHARE_SHARE_FRIENDS = "11";//分享给好友
    String BUTTON_SHARE_APPLY_REFUND = "12";//申请退货退款
    String BUTTON_SHARE_DELETE_ORDER = "13";//删除订单
    String BUTTON_SHARE_BUY_AGAIN = "14";//再次购买

    String BUTTON_GET_ZITI_CODE = "15";//获取提货码
    String BUTTON_RIDER_POSITION = "16";//查看骑手位置（21）
    String BUTTON_AFTER_SALES = "17";//申请售后

}
