/*
 * String keys for the points screens, components, dialog and parameters, plus the date pattern
 * used to show activity start and end times.
 */
package com.draterio.app.integral.constant;

/**
 * function:积分常量
 */

public interface IntegralConstant {

    //积分组件
    String KRY_INTEGRAL_COMPONENT = "integralComponent";
    //积分组件
    String KRY_INTEGRAL_FRAGMENT = "integralInfo";
    //积分兑换
    String KRY_INTEGRAL_EXCHANGE_DETAIL = "integralExchangeDetail";
    //积分商城首页
    String KRY_INTEGRAL_MALL_COMPONENT = "integralMallHome";
    //积分兑换对话框
    String KRY_DIALOG_FRAGMENT = "integralDialog";
    String KRY_PARAM = "param";

    String KRY_DOWN = "integralDown";
    String KRY_UP = "integralUp";
    String SHOW_DATE_FORMAT_STRING = "MM月dd日 HH:mm";
}
