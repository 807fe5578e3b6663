/*
 * Callback pair invoked from OrderBottomDialog's show() and dismiss().
 */
package com.draterio.app.ordercenter.view;

public interface OrderBottomListener {

    void onShow();//显示

    void onDismiss();//隐藏
}
